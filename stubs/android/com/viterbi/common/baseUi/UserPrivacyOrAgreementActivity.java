// Stand-in for the maker's base library com.viterbi.common: the privacy policy or terms of use, naming the company and the app it is given.
package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class UserPrivacyOrAgreementActivity extends WrapperBaseActivity<ViewDataBinding, BasePresenter> {
    private static final String PRIVACY_TEXT = "%2$s隐私政策\n\n"
            + "%1$s（以下简称“我们”）深知个人信息对您的重要性。本政策说明%2$s如何收集、使用和保护您的信息。\n\n"
            + "一、我们处理的信息\n您主动选择并提交处理的照片、视频和文字描述，仅用于完成您发起的处理请求，处理完成后不作他用。\n\n"
            + "二、权限的使用\n存储权限用于读取您选择的照片和视频，以及把处理结果保存到相册；网络权限用于提交处理请求和获取结果。\n\n"
            + "三、信息的保护与共享\n我们采取合理的安全措施保护您的信息，不会向任何第三方出售您的个人信息。\n\n"
            + "四、联系我们\n如对本政策有任何疑问，请通过应用内的意见反馈与我们联系。";
    private static final String AGREEMENT_TEXT = "%2$s用户协议\n\n"
            + "欢迎使用%2$s。本协议是您与%1$s之间就使用本应用所订立的协议，请您在使用前仔细阅读。\n\n"
            + "一、服务内容\n本应用提供图片和视频的智能处理服务，处理结果可保存到您的设备。\n\n"
            + "二、使用规范\n您应保证所提交内容的合法性，不得上传侵犯他人权益或违反法律法规的内容。\n\n"
            + "三、知识产权\n本应用的软件及相关内容的知识产权归%1$s所有；您提交内容的权利归您本人所有。\n\n"
            + "四、协议的变更\n我们可能适时修订本协议，修订后的协议将在应用内公布。";

    public enum PRIVACY {
        privacy, agreement
    }

    private PRIVACY type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = PRIVACY.valueOf(getIntent().getStringExtra("type"));
        String company = getIntent().getStringExtra("replayCompanyName");
        String app = getIntent().getStringExtra("replayAppName");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(this);
        text.setPadding(pad, pad, pad, pad);
        text.setLineSpacing(0, 1.3f);
        text.setText(String.format(type == PRIVACY.privacy ? PRIVACY_TEXT : AGREEMENT_TEXT, company, app));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setWrappedContent(scroll);
    }

    @Override
    public void initView() {
        initToolBar(type == PRIVACY.privacy ? "隐私政策" : "用户协议");
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClickCallback(View view) {
    }
}
