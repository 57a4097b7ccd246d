// Stand-in for the maker's base library com.viterbi.common: the first-start consent dialog with the policy and terms links.
package com.viterbi.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionsDialog extends AlertDialog {

    public interface Callback {
        void onYes();

        void onNo();

        void onYinsi();

        void onXieyi();
    }

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        setTitle("用户协议与隐私政策");
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad / 2, pad, 0);
        TextView message = new TextView(context);
        message.setText("感谢您使用本应用！我们非常重视您的个人信息和隐私保护。使用前请您仔细阅读下方的隐私政策和用户协议，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并接受全部条款。");
        layout.addView(message);
        LinearLayout links = new LinearLayout(context);
        links.setPadding(0, pad / 2, 0, 0);
        links.addView(link(context, "《隐私政策》", pad, v -> callback.onYinsi()));
        links.addView(link(context, "《用户协议》", pad, v -> callback.onXieyi()));
        layout.addView(links);
        setView(layout);
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> callback.onYes());
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> callback.onNo());
    }

    private static TextView link(Context context, String text, int pad, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#2F7CF6"));
        tv.setPadding(0, pad / 4, pad, pad / 4);
        tv.setOnClickListener(listener);
        return tv;
    }
}
