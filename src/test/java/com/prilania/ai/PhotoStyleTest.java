/*
 * Robolectric tests of the photo screens opened from the main page. A picked picture must give a
 * cartoon result that can be saved, and a chosen style must be passed to the result screen as its
 * drawable id. Files over the size limit must be refused before any screen opens. A file that is
 * not a picture, and a service answer with empty data, must each end with the pic_error toast and
 * no image. The open, pickIn and oversized helpers are package-visible so that VideoEffectTest can
 * reuse them.
 */
package com.prilania.ai;

import static com.prilania.ai.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.prilania.ai.common.VUrl;
import com.prilania.ai.ui.mime.picture.PicturePresenter;
import com.prilania.ai.ui.mime.picture.PictureShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoStyleTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Taps the given entry on a fresh main screen and returns the activity that tap starts.
     */
    static Activity open(int entry) throws Exception {
        tap(main(), entry);
        return AppTestSupport.startNext();
    }

    static void pickIn(Activity a, int button, File file) throws Exception {
        tap(a, button);
        AppTestSupport.pick(file);
    }

    /**
     * Setting the length creates a sparse file of 15 * 1024 * 1024 + 1 = 15728641 bytes, one byte
     * over 15 MiB, without writing any data. It suits any check that looks only at the size.
     */
    static File oversized(String type, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(type), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(15 * 1024 * 1024 + 1);
        }
        return file;
    }

    @Test
    public void cartoonAndStyledPhotosAreShownAndTheCartoonIsSaved() throws Exception {
        File photo = AppTestSupport.putPicture("me.png", 200, 160);
        pickIn(open(R.id.picture_katong), R.id.up_picture, photo);
        PictureShowActivity cartoon = AppTestSupport.startNext();
        AppTestSupport.waitFor(() -> shown(cartoon, R.id.iv_result) != null);
        assertTrue(savedToAlbum(cartoon).sameAs(shown(cartoon, R.id.iv_result)));

        Activity style = open(R.id.picture_style);
        // Index 2 in the style list must map to R.mipmap.icon_ai2, which is what the "style" extra
        // is checked against below.
        tapItem(style, R.id.ry, 2);
        pickIn(style, R.id.up_picture, photo);
        PictureShowActivity styled = AppTestSupport.startNext();
        assertEquals(R.mipmap.icon_ai2, styled.getIntent().getIntExtra("style", 0));
        AppTestSupport.waitFor(() -> shown(styled, R.id.iv_result) != null);
    }

    @Test
    public void oversizedAndUndecodablePhotosAreRefused() throws Exception {
        Activity anim = open(R.id.picture_katong);
        pickIn(anim, R.id.up_picture, oversized(Environment.DIRECTORY_PICTURES, "big.png"));
        assertTrue(toasted(anim.getString(R.string.limit_size)));
        // A refused file must not open the result screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        File bad = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bad.png");
        // The file has a picture name but plain text content, so picking it passes the size check
        // and decoding then fails on the result screen.
        Files.write(bad.toPath(), "no picture".getBytes());
        pickIn(anim, R.id.up_picture, bad);
        PictureShowActivity show = AppTestSupport.startNext();
        AppTestSupport.waitFor(() -> toasted(show.getString(R.string.pic_error)));
        assertNull(shown(show, R.id.iv_result));

        // Clears the earlier pic_error toast, so the wait below can only be satisfied by the new
        // request.
        ShadowToast.reset();
        new PicturePresenter(show, show) {{
            // The instance initializer of the anonymous subclass replaces the API wrapper with one
            // that answers code 0 with empty data, so the request succeeds but carries no image.
            mApiWrapper = answering("{\"code\":0,\"data\":\"\"}");
        }}.getFengGe(VUrl.FengGe, bad.getPath(), BitmapFactory.decodeResource(show.getResources(), R.mipmap.icon_ai2));
        AppTestSupport.waitFor(() -> toasted(show.getString(R.string.pic_error)));
        // The progress dialog must be closed even when the answer holds no picture.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
