/*
 * Robolectric tests of the video effect screens. Picking a clip or a photo must open
 * VideoShowActivity with a result URL on the service, and the player must render the whole served
 * clip but stay unset once the screen has been left. Oversized files must be refused, and two
 * final task statuses from a local HttpServer must each stop polling after one poll. Clips are
 * generated with ffmpeg, and ProbedRetriever answers metadata queries with ffprobe, so both tools
 * must be on the PATH.
 */
package com.prilania.ai;

import static com.prilania.ai.PhotoStyleTest.open;
import static com.prilania.ai.PhotoStyleTest.pickIn;
import static com.prilania.ai.AppTestSupport.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.prilania.ai.ui.mime.video.VideoAnimActivity;
import com.prilania.ai.ui.mime.video.VideoAnimPresenter;
import com.prilania.ai.ui.mime.video.VideoShowActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.viterbi.common.utils.VtbFileUtil;
import com.sun.net.httpserver.HttpServer;
import com.viterbi.common.api.ApiWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.Interceptor;
import wseemann.media.FFmpegMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoEffectTest {
    /** Reads a clip's size and length with ffprobe where a phone runs the retriever's native code. */
    @Implements(FFmpegMediaMetadataRetriever.class)
    public static class ProbedRetriever {
        /**
         * Set by setDataSource and read by every later extractMetadata call, so the data source
         * must be set first.
         */
        private String path;

        /**
         * An empty __staticInitializer__ makes Robolectric skip the real class's static
         * initializer.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void setDataSource(String path) {
            this.path = path;
        }

        @Implementation
        protected String extractMetadata(String key) throws Exception {
            // The duration key maps to the container's format=duration. Any other key is used as a
            // stream field named by the key minus its first six characters.
            String entry = key.equals(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION) ? "format=duration" : "stream=" + key.substring(6);
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry, "-of", "csv=p=0", path).start();
            // Output is read fully before waitFor, so a full pipe cannot keep the process from
            // exiting.
            String out = new String(probe.getInputStream().readAllBytes()).trim();
            // A failed ffprobe run returns null instead of throwing.
            if (probe.waitFor() != 0) {
                return null;
            }
            // Converts seconds to whole milliseconds. For example, "2.500000" becomes 2500.
            return entry.startsWith("format") ? String.valueOf(Math.round(Double.parseDouble(out) * 1000)) : out;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Generates a 2-second, 160x120 test pattern at 10 fps, which is 20 frames, and asserts that
     * ffmpeg exited with 0.
     */
    static File clip(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", file.getPath())
                .inheritIO().start().waitFor());
        return file;
    }

    private static void assertResultShown(int entry, File file) throws Exception {
        Activity anim = open(entry);
        pickIn(anim, R.id.up_video, file);
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoShowActivity.class.getName(), show.getComponent().getClassName());
        // The URL must be the service base URL followed by "files/", word characters and ".mp4".
        // The base URL is used as a regular expression, so any regex characters in it are not
        // matched literally.
        assertTrue(show.getStringExtra("video_url").matches(anim.getString(R.string.service_base_url) + "files/\\w+\\.mp4"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videoAndPhotoBecomeAResultVideoThatOpensThePlayer() throws Exception {
        assertResultShown(R.id.video_dongman, clip("clip.mp4"));
        assertResultShown(R.id.picture_bianhuo, AppTestSupport.putPicture("face.png", 160, 200));
    }

    /**
     * Writes a 2.5-second clip into target/service-data/files so the service can serve it under
     * the base URL, then opens the show screen for it.
     */
    static VideoShowActivity show(String name, boolean leave) throws Exception {
        File served = new File("target/service-data/files", name);
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2.5:size=160x120:rate=10", served.getPath())
                .inheritIO().start().waitFor());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShowActivity.class)
                .putExtra("video_url", RuntimeEnvironment.getApplication().getString(R.string.service_base_url) + "files/" + name);
        ActivityController<VideoShowActivity> controller = Robolectric.buildActivity(VideoShowActivity.class, intent).setup();
        if (leave) {
            // When leave is set, the screen is paused, stopped and destroyed before its loading
            // has a chance to finish.
            controller.pause().stop().destroy();
        }
        long end = System.currentTimeMillis() + 8000;
        // Waits at most 8 wall-clock seconds, or until the loading dialog is gone.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > end || !ShadowDialog.getLatestDialog().isShowing());
        return controller.get();
    }

    @Test
    @Config(shadows = ProbedRetriever.class, instrumentedPackages = "wseemann.media")
    public void resultVideoIsRenderedWholeAndPlayedButNotAfterLeaving() throws Exception {
        VideoShowActivity a = show("half.mp4", false);
        assertNotNull(((PlayerView) a.findViewById(R.id.player)).getPlayer());
        // out[0] is the first file in the videoDispose directory, so that directory is expected to
        // hold the rendered clip.
        File[] out = new File(VtbFileUtil.getBaseFilePath(a, "videoDispose")).listFiles();
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", out[0].getPath()).start();
        // A duration within 0.1 of 2.5 seconds shows that the whole served clip was rendered, not
        // a part of it.
        assertEquals(2.5, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.1);

        // The screen that was left must never get a player.
        assertNull(((PlayerView) show("left.mp4", true).findViewById(R.id.player)).getPlayer());
    }

    @Test
    public void oversizedVideoIsRefusedAndFinalStatusesStopPolling() throws Exception {
        VideoAnimActivity anim = (VideoAnimActivity) open(R.id.video_koutu);
        pickIn(anim, R.id.up_video, PhotoStyleTest.oversized(Environment.DIRECTORY_MOVIES, "big.mp4"));
        assertTrue(toasted(anim.getString(R.string.limit_size)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AtomicInteger polls = new AtomicInteger();
        String[] status = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Paths ending in "result" are counted as polls. The incremented count is always
            // positive, so the second check only serves to count.
            boolean poll = ex.getRequestURI().getPath().endsWith("result") && polls.incrementAndGet() > 0;
            // Polls answer with the current status, and every other request gets the task flag
            // "t".
            byte[] body = ("{\"code\":0,\"data\":{" + (poll ? "\"status\":" + status[0] : "\"taskFlag\":\"t\"") + "}}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String base = anim.getString(R.string.service_base_url);
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Only GET requests made through commonRequest_get_object_onHeader are sent to the local
        // server, by swapping the base URL in the address.
        VideoAnimPresenter presenter = new VideoAnimPresenter(anim, anim) {{
            mApiWrapper = new ApiWrapper() {
                @Override
                public Observable<Object> commonRequest_get_object_onHeader(String url, Interceptor interceptor) {
                    return super.commonRequest_get_object_onHeader(url.replace(base, local), interceptor);
                }
            };
        }};
        File clip = clip("c.mp4");
        // Status 2 is sent as a number and "fail" as a JSON string, and each must produce its own
        // toast.
        for (String[] c : new String[][]{{"2", "没有检测到人脸"}, {"\"fail\"", "处理失败，请更换视频"}}) {
            status[0] = c[0];
            // Resetting the count for each case makes the assert below count only that case's
            // polls.
            polls.set(0);
            presenter.uploadVideo(clip.getPath(), anim.getString(R.string.video_koutu));
            AppTestSupport.waitFor(() -> toasted(c[1]));
            // Waits 20 seconds on the helper's clock so that any further polls would have time to
            // happen.
            long end = AppTestSupport.TIME.now(TimeUnit.SECONDS) + 20;
            AppTestSupport.waitFor(() -> AppTestSupport.TIME.now(TimeUnit.SECONDS) > end);
            // Exactly one poll shows that the final status stopped polling at once.
            assertEquals(1, polls.get());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }
}
