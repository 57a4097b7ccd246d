package com.prilania.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** Starts the service stand-in, reports GL ES 2 as a phone does, and drives time for the tests and the start runner. */
public final class AppTestSupport {
    public static final TestScheduler TIME = new TestScheduler();
    private static Process service;

    private AppTestSupport() {
    }

    public static void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        RxJavaPlugins.setComputationSchedulerHandler(s -> TIME);
        startService(Uri.parse(context.getString(R.string.service_base_url)).getPort());
    }

    private static synchronized void startService(int port) throws Exception {
        if (service != null && service.isAlive()) {
            return;
        }
        File dir = new File("target/service-data");
        dir.mkdirs();
        service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "standin.ServiceStandIn", String.valueOf(port), dir.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File("target/service.log")).start();
        Process started = service;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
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

    /** Runs the main looper and the app's timers until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            TIME.advanceTimeBy(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
