package com.prilania.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.ai.ui.mime.ai.AIPresenter;
import com.prilania.ai.ui.mime.ai.AiActivity;
import com.prilania.ai.ui.mime.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TextToImageTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapItem(Activity a, int list, int position) {
        ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Bitmap shown(Activity a) {
        ImageView iv = a.findViewById(R.id.iv_result);
        return iv.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) iv.getDrawable()).getBitmap() : null;
    }

    static void assertSavedToAlbum(Activity a) {
        ShadowContentResolver.registerProviderInternal("media", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ShadowContentResolver album = shadowOf(a.getContentResolver());
        Uri entry = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        album.registerOutputStream(entry, png);
        album.registerInputStreamSupplier(entry, () -> new ByteArrayInputStream(png.toByteArray()));
        tap(a, R.id.save);
        assertEquals("DCIM/" + a.getPackageName(), album.getInsertStatements().get(0).getContentValues().getAsString("relative_path"));
        assertEquals("0", album.getUpdateStatements().get(0).getContentValues().getAsString("is_pending"));
        assertTrue(album.getDeleteStatements().isEmpty());
        assertTrue(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()).sameAs(shown(a)));
        assertTrue(toasted(a.getString(R.string.save_album)));
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    @Test
    public void promptAndStyleGiveAPictureThatIsSavedToTheAlbum() throws Exception {
        MainActivity main = main();
        View chip = ((ViewGroup) main.findViewById(R.id.ll_titles)).getChildAt(0);
        chip.performClick();
        String prompt = ((TextView) chip.findViewById(R.id.tv_title)).getText().toString();
        tapItem(main, R.id.ry_filter, 1);
        tap(main, R.id.start);
        AiActivity ai = AppTestSupport.startNext();
        assertEquals(prompt, ((TextView) ai.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("动漫", ((TextView) ai.findViewById(R.id.tv_fengge)).getText().toString());
        AppTestSupport.waitFor(() -> shown(ai) != null);
        assertTrue(ai.findViewById(R.id.cl_main).getBackground() instanceof BitmapDrawable);
        assertEquals(View.GONE, ai.findViewById(R.id.cl_progress).getVisibility());
        assertSavedToAlbum(ai);
    }

    @Test
    public void emptyPromptIsRefusedAndAFailedResultRequestReportsAnError() throws Exception {
        tap(main(), R.id.start);
        assertTrue(toasted("请填写你的描述"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AiActivity ai = Robolectric.buildActivity(AiActivity.class, new Intent().putExtra("prompt", "猫").putExtra("style", "Anime")).setup().get();
        Method getUrl = AIPresenter.class.getDeclaredMethod("getUrl", String.class);
        getUrl.setAccessible(true);
        getUrl.invoke(new AIPresenter(ai), "404");
        AppTestSupport.waitFor(() -> toasted("请求错误，请重试"));
        assertTrue(ai.findViewById(R.id.save).isEnabled());
    }
}
