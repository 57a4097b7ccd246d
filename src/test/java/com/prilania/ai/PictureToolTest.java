package com.prilania.ai;

import static com.prilania.ai.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.ai.ui.mime.main.MainActivity;
import com.prilania.ai.ui.mime.tool.PicToolActivity;
import com.prilania.ai.ui.mime.tool.RepairActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PictureToolTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    static void fromTab(int tab, int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        click(main, entry);
    }

    static RepairActivity repairScreen(File photo) throws Exception {
        fromTab(R.id.rb_two, R.id.tool1);
        pick(photo);
        // Its pre-draw listener requests a layout on every frame, so frames must not run on their own.
        ShadowChoreographer.setPaused(true);
        RepairActivity a = startNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Bitmap shown(Activity a, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean near(int c, int r, int g, int b) {
        return Math.abs(Color.red(c) - r) + Math.abs(Color.green(c) - g) + Math.abs(Color.blue(c) - b) < 30;
    }

    static Bitmap savedToAlbum(Activity a) {
        ShadowContentResolver.registerProviderInternal("media", null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Uri u : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            shadowOf(a.getContentResolver()).registerOutputStream(Uri.withAppendedPath(u, "1"), out);
        }
        click(a, R.id.save);
        assertEquals("已保存到相册", toast());
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    @Test
    public void pictureToolShowsResultTogglesWithOriginalAndSavesResult() throws Exception {
        File photo = putPicture("tool.png", 120, 90);
        fromTab(R.id.rb_two, R.id.tool3);
        pick(photo);
        PicToolActivity a = startNext();
        assertEquals("一键上色", text(a, R.id.tv_next));
        click(a, R.id.tv_next);
        waitFor(() -> text(a, R.id.tv_next).equals("还原"));
        Bitmap result = shown(a, R.id.iv_show);
        assertEquals(120, result.getWidth());
        assertFalse(result.sameAs(BitmapFactory.decodeFile(photo.getPath())));
        assertTrue(new String(Files.readAllBytes(new File("target/service.log").toPath())).contains("POST /photo/colourise -> 200"));
        click(a, R.id.tv_next);
        assertEquals("一键修复", text(a, R.id.tv_next));
        assertTrue(shown(a, R.id.iv_show).sameAs(BitmapFactory.decodeFile(photo.getPath())));
        click(a, R.id.tv_next);
        assertEquals("还原", text(a, R.id.tv_next));
        assertSame(result, shown(a, R.id.iv_show));
        assertTrue(savedToAlbum(a).sameAs(result));
    }

    static Bitmap repair(RepairActivity a, float x0, float y0, float x1, float y1) throws Exception {
        drag(a.findViewById(R.id.rv_jump), x0, y0, x1, y1);
        click(a, R.id.tv_next);
        waitFor(() -> text(a, R.id.tv_next).equals("还原"));
        assertEquals("处理成功", toast());
        return shown(a, R.id.iv_jump);
    }

    static void assertRepaired(Bitmap out, int[] inside, int x, int y) {
        for (int i = 0; i < inside.length; i += 2) {
            assertFalse(near(out.getPixel(inside[i], inside[i + 1]), 40, 60, 120));
        }
        assertTrue(near(out.getPixel(x, y), 40, 60, 120));
    }

    @Test
    public void repairSendsMarkedRectangleOfLargePictureAndShowsRepairedPicture() throws Exception {
        RepairActivity a = repairScreen(putPicture("repair.png", 800, 600));
        click(a, R.id.tv_next);
        assertEquals("请先对需要修复的地方进行标注", toast());
        Bitmap out = repair(a, 60, 45, 130, 155);
        assertRepaired(out, new int[]{210, 160, 370, 440}, 410, 300);
        click(a, R.id.tv_next);
        assertEquals("一键修复", text(a, R.id.tv_next));
        assertTrue(near(shown(a, R.id.iv_jump).getPixel(210, 160), 40, 60, 120));
        assertTrue(savedToAlbum(a).sameAs(out));
    }

    @Test
    public void repairScalesRectangleOfSmallPictureDown() throws Exception {
        RepairActivity a = repairScreen(putPicture("small.png", 100, 80));
        assertEquals(200, a.findViewById(R.id.rv_jump).getWidth());
        assertRepaired(repair(a, 40, 30, 100, 130), new int[]{27, 22, 47, 58}, 60, 40);
    }
}
