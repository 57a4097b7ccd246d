/*
 * Robolectric tests of text-to-image generation. A prompt chip and a style chosen on the main
 * screen must reach AiActivity, which then shows a result that is used as the background and can
 * be saved. An empty prompt is refused on the main screen. A failed result request, a blank prompt
 * and answers without data must each end with an error toast. Destroying the screen must stop its
 * polling, which the test shows by the absence of the waiting toast after 60 clock seconds.
 */
package com.prilania.ai;

import static com.prilania.ai.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilania.ai.ui.mime.ai.AIPresenter;
import com.prilania.ai.ui.mime.ai.AiActivity;
import com.prilania.ai.ui.mime.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TextToImageTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void promptAndStyleGiveAPictureThatIsSavedToTheAlbum() throws Exception {
        MainActivity main = main();
        // Takes the first prompt chip. Its title text is then the prompt that AiActivity is
        // expected to show.
        View chip = ((ViewGroup) main.findViewById(R.id.ll_titles)).getChildAt(0);
        chip.performClick();
        String prompt = ((TextView) chip.findViewById(R.id.tv_title)).getText().toString();
        // Filter index 1 is expected to be the style that AiActivity labels "动漫".
        tapItem(main, R.id.ry_filter, 1);
        tap(main, R.id.start);
        AiActivity ai = AppTestSupport.startNext();
        assertEquals(prompt, ((TextView) ai.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("动漫", ((TextView) ai.findViewById(R.id.tv_fengge)).getText().toString());
        AppTestSupport.waitFor(() -> shown(ai, R.id.iv_result) != null);
        // The result must also be set as the bitmap background of the main layout.
        assertTrue(ai.findViewById(R.id.cl_main).getBackground() instanceof BitmapDrawable);
        assertEquals(View.GONE, ai.findViewById(R.id.cl_progress).getVisibility());
        assertTrue(savedToAlbum(ai).sameAs(shown(ai, R.id.iv_result)));
    }

    @Test
    public void emptyPromptIsRefusedAndAFailedResultRequestReportsAnError() throws Exception {
        tap(main(), R.id.start);
        assertTrue(toasted("请填写你的描述"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Builds AiActivity directly with the "prompt" and "style" extras, skipping the main
        // screen.
        AiActivity ai = Robolectric.buildActivity(AiActivity.class, new Intent().putExtra("prompt", "猫").putExtra("style", "Anime")).setup().get();
        // getUrl is private, so reflection calls it with "404" to force the failing result
        // request.
        Method getUrl = AIPresenter.class.getDeclaredMethod("getUrl", String.class);
        getUrl.setAccessible(true);
        getUrl.invoke(new AIPresenter(ai), "404");
        AppTestSupport.waitFor(() -> toasted("请求错误，请重试"));
        // The save button stays enabled after the failure, yet tapping it must not report a saved
        // picture.
        assertTrue(ai.findViewById(R.id.save).isEnabled());
        tap(ai, R.id.save);
        assertFalse(toasted(ai.getString(R.string.save_album)));
    }

    @Test
    public void refusedOrEmptyAnswersEndTheWaitAndLeavingTheScreenStopsPolling() throws Exception {
        // A prompt of spaces must end the progress view and show "图片请求出错".
        AiActivity ai = Robolectric.buildActivity(AiActivity.class, new Intent().putExtra("prompt", "   ").putExtra("style", "Anime")).setup().get();
        AppTestSupport.waitFor(() -> ai.findViewById(R.id.cl_progress).getVisibility() == View.GONE);
        assertTrue(toasted("图片请求出错"));
        for (String answer : new String[]{"{\"code\":0}", "{\"code\":0,\"data\":\"\"}"}) {
            ShadowToast.reset();
            new AIPresenter(ai) {{
                // Each answer has code 0 but no usable data, and both must lead to "请求错误，请重试".
                mApiWrapper = answering(answer);
            }}.getAiUrl("猫", "Anime");
            AppTestSupport.waitFor(() -> toasted("请求错误，请重试"));
        }

        // This activity is destroyed right after setup, so any polling it started should stop with
        // it.
        Robolectric.buildActivity(AiActivity.class, new Intent().putExtra("prompt", "狗").putExtra("style", "Anime")).setup().destroy();
        long end = TIME.now(TimeUnit.SECONDS) + 60;
        AppTestSupport.waitFor(() -> TIME.now(TimeUnit.SECONDS) > end);
        // After 60 seconds on the helper's clock, no waiting toast may have appeared, which means
        // no poll ran after the activity was destroyed.
        assertFalse(toasted("正在处理，请稍等..."));
    }
}
