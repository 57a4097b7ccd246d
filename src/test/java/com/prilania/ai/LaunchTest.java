/*
 * Robolectric tests of the launcher screen's consent dialog. The first test accepts the dialog,
 * which must start MainActivity and finish the launcher. It then builds a second launcher that
 * must finish straight away without a dialog, so it depends on what the acceptance recorded.
 * Destroying the launcher early must leave no dialog once five more seconds have passed on
 * AppTestSupport.TIME. Tapping the two link texts must open the privacy and agreement screens, and
 * declining must finish the launcher without starting anything.
 */
package com.prilania.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilania.ai.ui.mime.launcher.LauncherActivity;
import com.prilania.ai.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Each test starts from AppTestSupport.setUp, so state shared through the helper is prepared
     * afresh before every test.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void firstStartAsksConsentThenOpensMainAndLaterStartsSkipIt() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The dialog may appear only after delayed work, so the test polls for it rather than
        // reading it right after setup.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work on the main looper so that the started activity and the
        // finishing flag are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Clears the dialog from the first launch, so the null check below can only see a dialog
        // shown by the second launcher.
        ShadowAlertDialog.reset();
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A second launcher shows no dialog, so the test waits for it to finish instead.
        AppTestSupport.waitFor(second::isFinishing);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownShowsNothingAfterwards() throws Exception {
        // setup() followed at once by destroy() leaves the activity while any timed step is still
        // pending.
        Robolectric.buildActivity(LauncherActivity.class).setup().destroy();
        // The deadline is read from the helper's clock in whole seconds, and the wait ends only
        // once that clock is strictly past it.
        long end = AppTestSupport.TIME.now(TimeUnit.SECONDS) + 5;
        AppTestSupport.waitFor(() -> AppTestSupport.TIME.now(TimeUnit.SECONDS) > end);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theLinksOpenPrivacyAndTermsAndDecliningClosesTheApp() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each pair holds the visible link text to find in the dialog and the "type" extra that
        // link must put on the intent.
        String[][] links = {{"《隐私政策》", "privacy"}, {"《用户协议》", "agreement"}};
        for (String[] link : links) {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, link[0], View.FIND_VIEWS_WITH_TEXT);
            // found.get(0) takes the first view whose text contains the link text, and it throws
            // if the dialog has none.
            found.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Joining the class name and the extra checks both in one assert, for example
            // UserPrivacyOrAgreementActivity's name followed by "privacy".
            assertEquals(UserPrivacyOrAgreementActivity.class.getName() + link[1], intent.getComponent().getClassName() + intent.getStringExtra("type"));
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        // A null next intent means the decline started no activity at all.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
