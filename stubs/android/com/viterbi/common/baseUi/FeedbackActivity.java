// Stand-in for the maker's base library com.viterbi.common: the feedback screen; the maker's feedback service is not rebuilt, so a sent text is only acknowledged.
package com.viterbi.common.baseUi;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;

public class FeedbackActivity extends WrapperBaseActivity<ViewDataBinding, BasePresenter> {
    private EditText etContent;
    private Button btnSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        etContent = new EditText(this);
        etContent.setHint("请输入您的意见或建议");
        etContent.setGravity(Gravity.TOP);
        etContent.setMinLines(6);
        layout.addView(etContent, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        btnSend = new Button(this);
        btnSend.setText("提交");
        layout.addView(btnSend, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        setWrappedContent(layout);
    }

    @Override
    public void initView() {
        initToolBar("意见反馈");
    }

    @Override
    public void bindEvent() {
        btnSend.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        ToastUtils.showShort("感谢您的反馈");
        finish();
    }
}
