/*
 * Shows a non-cancelable loading dialog built in code: a centred spinner above a hint text on a
 * rounded, translucent black panel. The hint can be set before or after the view exists.
 * setHintMsg stores it for onCreateDialog and also updates the text view once it has been built.
 * Showing and hiding both allow state loss, so they can run after the activity has saved its
 * state.
 */
package com.prilania.ai.widget.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyLoadingDialog extends DialogFragment {
    private String hintMsg = "加载中...";
    private TextView tvHint;

    public MyLoadingDialog() {
        // Set in the constructor so back presses and outside taps cannot dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is 20dp in pixels, used as the panel padding, with half of it as the corner radius
        // and the gap above the text.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC (204 of 255) gives black at about 80% opacity.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(getActivity()));
        tvHint = new TextView(getActivity());
        tvHint.setTextColor(Color.WHITE);
        tvHint.setPadding(0, pad / 2, 0, 0);
        tvHint.setText(hintMsg);
        layout.addView(tvHint);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The transparent window background lets only the rounded panel show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    public void setHintMsg(String msg) {
        hintMsg = msg;
        if (tvHint != null) {
            tvHint.setText(msg);
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // commitAllowingStateLoss is used instead of show(), whose plain commit throws once the
        // activity's state has been saved.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void hideDialog() {
        // A dialog that was never added has no fragment manager, so hiding it first does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
