/*
 * Robolectric tests of the main screen built by AppTestSupport.main(). They check that the four
 * pages follow both the tab buttons and swipes, and that the tab labels fit and are coloured. They
 * also check that a tapped wallpaper from the asset JSON is shown and saved, and that the mine
 * page reports and clears the cache. Further checks cover the rows that open other screens and the
 * personalisation switch kept across starts. Each interaction idles the main looper before any
 * assert that reads its effect.
 */
package com.prilania.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ResourceUtils;
import com.prilania.ai.common.App;
import com.prilania.ai.ui.mime.main.MainActivity;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    /**
     * Clicks the view, runs the posted work, then removes and returns the next started intent, or
     * null if no activity was started.
     */
    private static Intent next(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void buttonsAndSwipesSwitchTheFourPagesAndFirstBackWarns() {
        MainActivity main = AppTestSupport.main();
        ViewPager2 pager = main.findViewById(R.id.main_page);
        assertEquals(4, pager.getAdapter().getItemCount());
        // Clicking rb_three must select page index 2, as the third of the four tabs.
        main.findViewById(R.id.rb_three).performClick();
        assertEquals(2, pager.getCurrentItem());
        for (int id : new int[]{R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_my}) {
            RadioButton tab = main.findViewById(id);
            assertEquals(1, tab.getLineCount());
            // The text width must fit inside the button width minus its compound padding, so a
            // label that is too long fails here even if it still shows on one line.
            assertTrue(tab.getPaint().measureText(tab.getText().toString()) <= tab.getWidth() - tab.getCompoundPaddingLeft() - tab.getCompoundPaddingRight());
            // getCurrent() gives the drawable for the tab's present state, so only the checked
            // rb_three may carry colorFA5EB5.
            int colour = ((ColorDrawable) tab.getBackground().getCurrent()).getColor();
            assertEquals(id == R.id.rb_three, colour == main.getColor(R.color.colorFA5EB5));
        }
        // Changing the page from the pager side must move the check from rb_three to rb_two, so
        // the link works in both directions.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_two)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
        // The first back press must only warn with a toast and leave the activity running.
        main.onBackPressed();
        assertTrue(AppTestSupport.toasted("再按一次退出应用"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void wallpaperGridFromTheJsonOpensAndSavesTheTappedWallpaper() throws Exception {
        MainActivity main = AppTestSupport.main();
        main.findViewById(R.id.rb_three).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.ry_wallpaper);
        // The expected item count comes from the same asset the grid is filled from, so adding
        // entries to the JSON does not break this test.
        JSONArray entries = new JSONArray(ResourceUtils.readAssets2String("new_wallpaper_data.json"));
        assertEquals(entries.length(), grid.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so item 1
        // must be on screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = AppTestSupport.startNext();
        ImageView shown = details.findViewById(R.id.iv_wallpaper);
        AppTestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        String asset = Uri.parse(entries.getJSONObject(1).getString("url")).getPath().replace("/android_asset/", "");
        Bitmap wallpaper = BitmapFactory.decodeStream(details.getAssets().open(asset));
        // sameAs compares size, config and every pixel, so the details screen must show the asset
        // without scaling it.
        assertTrue(wallpaper.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));

        assertTrue(wallpaper.sameAs(AppTestSupport.savedToAlbum(details)));
    }

    @Test
    public void mineShowsAndClearsTheCacheAndOpensItsScreens() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Writing 3072 bytes makes exactly 3KB. The expected text assumes this file is the only
        // content counted in the cache.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "c.bin"))) {
            out.write(new byte[3072]);
        }
        MainActivity main = AppTestSupport.main();
        main.findViewById(R.id.rb_my).performClick();
        TextView size = main.findViewById(R.id.tv_cache);
        assertEquals("3KB", size.getText().toString());
        main.findViewById(R.id.ll_mine_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing asks for confirmation first, and the positive button carries out the clear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0KB", size.getText().toString());
        // The file itself must be gone, not just the shown size reset.
        assertEquals(0, cache.listFiles().length);

        int[] rows = {R.id.ll_mine_message, R.id.ll_mine_about_us, R.id.ll_mine_yinsi, R.id.ll_mine_tiaokuan};
        String policy = UserPrivacyOrAgreementActivity.class.getName();
        // Adding null to a String appends "null", so the rows that send no "type" extra are
        // expected as the class name followed by "null".
        String[] screens = {FeedbackActivity.class.getName() + null, AboutActivity.class.getName() + null, policy + "privacy", policy + "agreement"};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = next(main.findViewById(rows[i]));
            assertEquals(screens[i], intent.getComponent().getClassName() + intent.getStringExtra("type"));
        }
    }

    @Test
    public void personalisationSwitchIsKeptAcrossStartsAndHiddenOnHuawei() {
        MainActivity first = AppTestSupport.main();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_gxh).getVisibility());
        CompoundButton button = first.findViewById(R.id.st_gxh);
        assertFalse(button.isChecked());
        button.performClick();
        // A newly built main screen must show the switch checked, so the choice is kept outside
        // the first activity.
        assertTrue(((CompoundButton) AppTestSupport.main().findViewById(R.id.st_gxh)).isChecked());
        // The channel is a static field read when the screen is built, so a new main screen is
        // created after setting it.
        App.viterbi_app_channel = "huawei";
        assertEquals(View.GONE, AppTestSupport.main().findViewById(R.id.ll_gxh).getVisibility());
    }
}
