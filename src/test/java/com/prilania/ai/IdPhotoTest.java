/*
 * Runs the ID-photo screens end to end through the UI helpers, using pictures written to the
 * Pictures folder. choose starts on the third main tab and picks a photo and a ry_color position.
 * For the ID photo it also picks the second size, then opens the editing activity. changed waits
 * for the shown bitmap to be replaced. preview saves, opens the preview activity and decodes the
 * saved file. Other tests cover the preview filters, the ordering of clothing assets and how
 * PhotoFrame measures.
 */
package com.prilania.ai;

import static com.prilania.ai.AppTestSupport.*;
import static com.prilania.ai.PictureToolTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.tabs.TabLayout;
import com.prilania.ai.ui.mime.id.ImageMakeActivity;
import com.prilania.ai.ui.mime.id.MakeActivity;
import com.prilania.ai.ui.mime.id.PrepareViewActivity;
import com.prilania.ai.widget.view.make.MakeBottom;
import com.prilania.ai.widget.view.make.PhotoFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

@RunWith(RobolectricTestRunner.class)
public class IdPhotoTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * entry is the icon tapped on the tab, and colour is a position in ry_color.
     */
    static <T extends Activity> T choose(int entry, File photo, int colour) throws Exception {
        fromTab(R.id.rb_three, entry);
        Activity id = startNext();
        tap(id, R.id.iv1);
        pick(photo);
        tapItem(id, R.id.ry_color, colour);
        // Only the ID-photo entry has a size choice; row 1 of the popup must set the 35×49 mm
        // size.
        if (entry == R.id.iv_id) {
            tap(id, R.id.size_select);
            ViewGroup rows = (ViewGroup) ((ScrollView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
            rows.getChildAt(1).performClick();
            assertEquals("二寸( 35mm*49mm )", text(id, R.id.size_select));
        }
        tap(id, R.id.start);
        return startNext();
    }

    static Bitmap changed(Activity a, Bitmap before) throws Exception {
        // This compares references, so any new bitmap object counts as a change; before is null
        // for the first image.
        waitFor(() -> shown(a, R.id.iv_main) != before);
        return shown(a, R.id.iv_main);
    }

    static void slide(Activity a, int bar) {
        View v = a.findViewById(bar);
        // Both ends of the drag are the bar's centre.
        drag(v, v.getWidth() / 2f, v.getHeight() / 2f, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    static Bitmap preview(Activity a) throws Exception {
        tap(a, R.id.save);
        // Waits for the make screen to finish before taking the next started activity.
        waitFor(a::isFinishing);
        PrepareViewActivity p = startNext();
        // The saved file's path arrives in the makedFilePath extra.
        return BitmapFactory.decodeFile(p.getIntent().getStringExtra("makedFilePath"));
    }

    @Test
    public void idPhotoIsMadeInChosenSizeAndColourThenEditedAndPreviewed() throws Exception {
        MakeActivity a = choose(R.id.iv_id, putPicture("face.png", 300, 400), 2);
        Bitmap red = changed(a, null);
        // 413×579 pixels is 35×49 mm at 300 dpi: 35/25.4×300 ≈ 413 and 49/25.4×300 ≈ 579.
        assertEquals(413, red.getWidth());
        assertEquals(579, red.getHeight());
        assertTrue(near(red.getPixel(5, 5), 0xD9, 0, 0x1B));
        tap(a, R.id.ll_bg);
        tapItem(a, R.id.rv_bg_color, 1);
        Bitmap blue = changed(a, red);
        assertTrue(near(blue.getPixel(5, 5), 0x43, 0x8E, 0xDB));
        tap(a, R.id.ll_huanzhuang);
        tap(a, R.id.tv_fz_woman);
        tapItem(a, R.id.rv_fu_zhuang, 0);
        Bitmap dressed = changed(a, blue);
        assertTrue(near(dressed.getPixel(5, 5), 0x43, 0x8E, 0xDB));
        // Near the bottom edge the clothing covers the background, so that pixel must no longer
        // match the blue.
        assertFalse(near(dressed.getPixel(5, 575), 0x43, 0x8E, 0xDB));
        tap(a, R.id.ll_meiyan);
        tap(a, R.id.iv_meiyan_t_back);
        // Back hides the ll_container_meiyan_t panel, and tapping ll_meiyan shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.ll_container_meiyan_t).getVisibility());
        tap(a, R.id.ll_meiyan);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_container_meiyan_t).getVisibility());
        slide(a, R.id.seekbar_mopi);
        Bitmap smooth = changed(a, dressed);
        // sameAs compares pixels, so the slider must change the image content, not just its
        // object.
        assertFalse(smooth.sameAs(dressed));
        Bitmap saved = preview(a);
        assertEquals(413, saved.getWidth());
    }

    @Test
    public void portraitIsCutOutOnChosenColourEditedAndPreviewed() throws Exception {
        ImageMakeActivity a = choose(R.id.iv_image, putPicture("portrait.png", 200, 260), 1);
        Bitmap cut = changed(a, null);
        // The portrait keeps the picture's own 200×260 size, unlike the ID photo.
        assertEquals(200, cut.getWidth());
        assertTrue(near(cut.getPixel(3, 3), 0x43, 0x8E, 0xDB));
        // (100, 130) lies inside the dark square, which spans 50..150 by 65..195 and must survive
        // the cut-out.
        assertTrue(near(cut.getPixel(100, 130), 40, 60, 120));
        tap(a, R.id.cl_meibai);
        slide(a, R.id.seekbar_meibai);
        Bitmap white = changed(a, cut);
        // The square was drawn with blue 120, so a value above 125 shows the slider brightened it.
        assertTrue(Color.blue(white.getPixel(100, 130)) > 125);
        assertEquals(260, preview(a).getHeight());
    }

    @Test
    public void previewAppliesEachNamedFilter() throws Exception {
        File photo = putPicture("preview.png", 150, 200);
        // Launched from a bare Activity so that the preview is tested on its own.
        PrepareViewActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), photo.getPath());
        PrepareViewActivity a = startNext();
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The filter tab hides the save controls, and tab 0 shows them again below.
        assertEquals(View.GONE, a.findViewById(R.id.save_container).getVisibility());
        GPUImageView view = a.findViewById(R.id.iv_main);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            tapItem(a, R.id.ry_filter, i);
            GPUImageFilter f = view.getFilter();
            StringBuilder s = new StringBuilder(f.getClass().getSimpleName());
            if (f instanceof GPUImageFilterGroup) {
                for (GPUImageFilter g : ((GPUImageFilterGroup) f).getFilters()) {
                    s.append(g.getClass().getSimpleName());
                }
            }
            seen.add(s.toString());
        }
        // Each of the seven items must give a different filter, with groups told apart by their
        // member classes. The last item leaves a grayscale filter.
        assertEquals(7, seen.size());
        assertTrue(view.getFilter() instanceof GPUImageGrayscaleFilter);
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.save_container).getVisibility());
    }

    @Test
    public void clothesFilesAreOrderedByTheirLeadingNumber() throws Exception {
        String[] names = RuntimeEnvironment.getApplication().getAssets().list("woman");
        // Mixes the three asset names with two two-digit names. Only a numeric sort puts 10 and 12
        // after 3, since text order would put them before 2.
        String[] mixed = {names[2], "12.webp", names[0], "10.webp", names[1]};
        MakeBottom.arraySort(mixed);
        assertArrayEquals(new String[]{"1.png", "2.png", "3.png", "10.webp", "12.webp"}, mixed);
        assertEquals(3, MakeBottom.getSerialNumber("3.webp"));
        assertEquals(11, MakeBottom.getSerialNumber("11.webp"));
    }

    @Test
    public void photoFrameKeepsToTheSizeItsParentGives() {
        PhotoFrame frame = new PhotoFrame(RuntimeEnvironment.getApplication());
        frame.addView(new View(RuntimeEnvironment.getApplication()), 100, 100);
        // Width is EXACTLY 300 and height AT_MOST 150. The frame must report exactly those sizes,
        // taking the whole AT_MOST limit.
        frame.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.AT_MOST));
        assertEquals(300, frame.getMeasuredWidth());
        assertEquals(150, frame.getMeasuredHeight());
    }
}
