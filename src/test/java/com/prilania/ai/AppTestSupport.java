/*
 * Shared Robolectric setup and helpers for the app's UI tests. setUp makes the device report GL ES
 * 2.0 and hands RxJava's computation scheduler to TIME. It also grants storage permissions and
 * makes sure a separate JVM process listens on the app's service port. waitFor pumps the main
 * looper and advances TIME until a condition holds. startNext, pick, tap and tapItem follow
 * launches and click views. answering, putPicture, shown, toasted and savedToAlbum supply inputs
 * and read results. Each test calls setUp first; the scheduler hook and the process are shared
 * across the JVM.
 */
package com.prilania.ai;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.ai.ui.mime.main.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.viterbi.common.api.ApiWrapper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import okhttp3.Interceptor;

/** Starts the service stand-in, reports GL ES 2 as a phone does, and drives time for the tests and the start runner. */
public final class AppTestSupport {
    /**
     * Computation-scheduler work in the app runs only when this clock is advanced, which waitFor
     * does one second per loop.
     */
    public static final TestScheduler TIME = new TestScheduler();
    /**
     * Static, so one process serves every test class in the JVM; the alive check below replaces it
     * if it has died.
     */
    private static Process service;

    private AppTestSupport() {
    }

    public static void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // The value holds major version 2 in the high 16 bits and minor version 0 in the low 16.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Every later Schedulers.computation() call returns TIME, so timers and delays fire only
        // when a test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> TIME);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The port comes from the app's own service base URL, so the app's requests reach this
        // process unchanged.
        startService(Uri.parse(context.getString(R.string.service_base_url)).getPort());
    }

    private static synchronized void startService(int port) throws Exception {
        // A live process from an earlier test class is reused.
        if (service != null && service.isAlive()) {
            return;
        }
        File dir = new File("target/service-data");
        dir.mkdirs();
        // Runs standin.ServiceStandIn headless with the tests' own java binary and classpath,
        // passing the port and a data folder. Its combined output goes to target/service.log.
        service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "standin.ServiceStandIn", String.valueOf(port), dir.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File("target/service.log")).start();
        Process started = service;
        // The hook destroys this process at JVM exit. Capturing started binds the hook to this
        // process even if the field is reassigned later.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // Polls every 100 ms until a TCP connect succeeds, for up to 20 s, then rethrows the last
        // connect failure.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Requests whose JSON answers come from a server on this machine that gives the bodies in turn, the last one from then on. */
    public static ApiWrapper answering(String... bodies) throws IOException {
        // The request counter is shared with the server's handler thread, hence the atomic.
        AtomicInteger next = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The index caps at the last body: with two bodies, requests one, two and three get
            // bodies[0], bodies[1] and bodies[1]. bodies must not be empty, or the index is -1.
            byte[] body = bodies[Math.min(next.getAndIncrement(), bodies.length - 1)].getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = RuntimeEnvironment.getApplication().getString(R.string.service_base_url);
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return new ApiWrapper() {
            @Override
            public Observable<Object> commonRequest_post_object_onHeader(String url, Object body, Interceptor interceptor) {
                // Only the base prefix is swapped, so the path and query still reach the local
                // server; URLs without the base pass through unchanged.
                return super.commonRequest_post_object_onHeader(url.replace(base, local), body, interceptor);
            }

            @Override
            public Observable<Object> commonRequest_get_object_onHeader(String url, Interceptor interceptor) {
                return super.commonRequest_get_object_onHeader(url.replace(base, local), interceptor);
            }
        };
    }

    /** Runs the main looper and the app's timers until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 60 s of wall-clock time. Each loop runs pending main-thread work, moves
        // TIME one second, and sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            TIME.advanceTimeBy(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        // One more idle runs work that was posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a picture with a light background and a dark square into the device's Pictures folder. */
    public static File putPicture(String name, int width, int height) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 200, 170));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 60, 120));
        // The dark square covers the middle half of each axis, for example 75..225 by 100..300 in
        // a 300×400 picture.
        canvas.drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives back exactly the drawn colours.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the activity that the app started last, as the system would. */
    public static <T extends Activity> T startNext() throws Exception {
        // Idling first lets a pending startActivity be recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the recorded intent, so each launch is started once. If
        // nothing was launched, the call below fails on a null intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        return activity;
    }

    /** In the picker that the app opened, taps the given file. */
    public static void pick(File file) throws Exception {
        Activity picker = startNext();
        // This expects the picker's content root to be a GridView whose items are File objects
        // compared with equals.
        GridView list = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (file.equals(list.getItemAtPosition(i))) {
                // The click passes a null view, so the picker's listener must work from the
                // position alone.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("not listed: " + file);
    }

    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tapItem(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        // RecyclerView has holders only for laid-out rows, so scrolling and idling come before
        // findViewHolderForAdapterPosition, which would otherwise return null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Bitmap shown(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Returns null when the ImageView holds no bitmap drawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** Whether a toast, plain or with the text in a custom view as blankj's, showed the text. */
    public static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Custom toast views are searched for the standard message id. Plain toasts fall
            // through to ShadowToast's text check.
            TextView custom = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
            if (custom != null && text.contentEquals(custom.getText())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /** Taps save and returns the picture written to the album (Robolectric's own media provider refuses "image/*"). */
    public static Bitmap savedToAlbum(Activity a) {
        // Clears the registered media provider so the shadow resolver serves insert and
        // openOutputStream itself.
        ShadowContentResolver.registerProviderInternal("media", null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Row 1 under both the external and internal image URIs writes into the one buffer, so the
        // first saved image lands in out whichever collection the app uses.
        for (Uri u : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI}) {
            shadowOf(a.getContentResolver()).registerOutputStream(Uri.withAppendedPath(u, "1"), out);
        }
        tap(a, R.id.save);
        // The save counts as done only once the app's save_album toast has shown.
        if (!toasted(a.getString(R.string.save_album))) {
            throw new AssertionError("no saved toast");
        }
        // Returns null if the captured bytes do not decode as an image.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
