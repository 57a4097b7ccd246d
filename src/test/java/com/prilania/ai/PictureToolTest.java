/*
 * Robolectric tests of the colouring tool and the repair tool on the second tab. The colouring
 * test checks that the button text flips between the result and the original, and that toggling
 * back reuses the same result bitmap. It also checks the service log for the request and that the
 * saved picture equals the result. The repair tests drag a rectangle on the marking view, request
 * a repair and compare sampled pixels against a reference colour. They cover a large picture and a
 * small one drawn enlarged, and answers without an image URL must end the wait with pic_error.
 */
package com.prilania.ai;

import static com.prilania.ai.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilania.ai.common.VUrl;
import com.prilania.ai.ui.mime.main.MainActivity;
import com.prilania.ai.ui.mime.picture.PicturePresenter;
import com.prilania.ai.ui.mime.tool.PicToolActivity;
import com.prilania.ai.ui.mime.tool.RepairActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PictureToolTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    static void fromTab(int tab, int entry) {
        MainActivity main = main();
        main.findViewById(tab).performClick();
        tap(main, entry);
    }

    /**
     * Opens the repair tool, picks the photo and returns the started RepairActivity.
     */
    static RepairActivity repairScreen(File photo) throws Exception {
        fromTab(R.id.rb_two, R.id.tool1);
        pick(photo);
        return startNext();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends down, move and up with event times 0, 10 and 20, then runs the posted work, so the
     * view records one rectangle from (x0,y0) to (x1,y1).
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sums the absolute channel differences and needs less than 30. For example, (50,60,120)
     * against (40,60,120) differs by 10 and counts as near.
     */
    static boolean near(int c, int r, int g, int b) {
        return Math.abs(Color.red(c) - r) + Math.abs(Color.green(c) - g) + Math.abs(Color.blue(c) - b) < 30;
    }

    @Test
    public void pictureToolShowsResultTogglesWithOriginalAndSavesResult() throws Exception {
        File photo = putPicture("tool.png", 120, 90);
        fromTab(R.id.rb_two, R.id.tool3);
        pick(photo);
        PicToolActivity a = startNext();
        assertEquals("一键上色", text(a, R.id.tv_next));
        tap(a, R.id.tv_next);
        waitFor(() -> text(a, R.id.tv_next).equals("还原"));
        Bitmap result = shown(a, R.id.iv_show);
        assertEquals(120, result.getWidth());
        // The result keeps the width of 120 but must differ from the decoded original, so a plain
        // copy fails.
        assertFalse(result.sameAs(BitmapFactory.decodeFile(photo.getPath())));
        // The request is checked in the log file under target, which the local service is expected
        // to write.
        assertTrue(new String(Files.readAllBytes(new File("target/service.log").toPath())).contains("POST /photo/colourise -> 200"));
        tap(a, R.id.tv_next);
        assertEquals("一键修复", text(a, R.id.tv_next));
        assertTrue(shown(a, R.id.iv_show).sameAs(BitmapFactory.decodeFile(photo.getPath())));
        tap(a, R.id.tv_next);
        assertEquals("还原", text(a, R.id.tv_next));
        // assertSame checks object identity, so toggling back must reuse the earlier result rather
        // than request a new one.
        assertSame(result, shown(a, R.id.iv_show));
        assertTrue(savedToAlbum(a).sameAs(result));
    }

    /**
     * Marks a rectangle, starts the repair, waits until the button reads "还原" and checks the
     * success toast before returning the shown bitmap.
     */
    static Bitmap repair(RepairActivity a, float x0, float y0, float x1, float y1) throws Exception {
        drag(a.findViewById(R.id.rv_jump), x0, y0, x1, y1);
        tap(a, R.id.tv_next);
        waitFor(() -> text(a, R.id.tv_next).equals("还原"));
        assertTrue(toasted("处理成功"));
        return shown(a, R.id.iv_jump);
    }

    /**
     * inside holds x,y pairs. Every such point must be far from (40,60,120) in the result, while
     * (x,y) must stay near it.
     */
    static void assertRepaired(Bitmap out, int[] inside, int x, int y) {
        for (int i = 0; i < inside.length; i += 2) {
            assertFalse(near(out.getPixel(inside[i], inside[i + 1]), 40, 60, 120));
        }
        assertTrue(near(out.getPixel(x, y), 40, 60, 120));
    }

    @Test
    public void repairSendsMarkedRectangleOfLargePictureAndShowsRepairedPicture() throws Exception {
        RepairActivity a = repairScreen(putPicture("repair.png", 800, 600));
        // With nothing marked yet, the repair must refuse with a hint toast.
        tap(a, R.id.tv_next);
        assertTrue(toasted("请先对需要修复的地方进行标注"));
        tap(a, R.id.save);
        // Saving before any result exists must not report a saved album picture.
        assertFalse(toasted(a.getString(R.string.save_album)));
        // The drag is in view coordinates on the 800x600 picture, and the sampled points are in
        // picture pixels, so they only match if the view maps the rectangle onto the picture.
        Bitmap out = repair(a, 60, 45, 130, 155);
        assertRepaired(out, new int[]{210, 160, 370, 440}, 410, 300);
        tap(a, R.id.tv_next);
        assertEquals("一键修复", text(a, R.id.tv_next));
        // After toggling back, the original pixel at (210,160) must be near the reference colour
        // again, so the repair changed only the result.
        assertTrue(near(shown(a, R.id.iv_jump).getPixel(210, 160), 40, 60, 120));
        assertTrue(savedToAlbum(a).sameAs(out));
    }

    @Test
    public void repairScalesRectangleOfSmallPictureDownAndAnAnswerWithoutPictureEndsTheWait() throws Exception {
        File photo = putPicture("small.png", 100, 80);
        RepairActivity a = repairScreen(photo);
        // The marking view is 200 wide for a 100-wide picture, twice its width, so a drag in view
        // pixels covers about half as many picture pixels.
        assertEquals(200, a.findViewById(R.id.rv_jump).getWidth());
        assertRepaired(repair(a, 40, 30, 100, 130), new int[]{27, 22, 47, 58}, 60, 40);

        // One answer has no data, and the other has an empty imageUrl. Both must produce pic_error
        // and close the progress dialog.
        for (String answer : new String[]{"{\"code\":0}", "{\"code\":0,\"data\":{\"imageUrl\":\"\"}}"}) {
            ShadowToast.reset();
            new PicturePresenter(a, a) {{
                mApiWrapper = answering(answer);
            }}.getXiuFu(VUrl.XiuFu, photo.getPath(), 10, 10, 20, 20);
            waitFor(() -> toasted(a.getString(R.string.pic_error)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
