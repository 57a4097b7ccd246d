/*
 * Settings-style tab that shows the cache size, lets the user clear it, toggles a stored
 * personalization flag and opens the feedback, about, privacy and agreement screens. initView
 * fills the cache label and restores the switch from SharedPreferences under the key in gxhAd.
 * bindEvent routes five row clicks to onClickCallback, and onResume reports the tab to
 * VTBEventMgr. The switch state is kept only in SharedPreferences, and each change is both written
 * there and reported, so the two stay in step.
 */
package com.prilania.ai.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;
import com.prilania.ai.R;
import com.prilania.ai.common.App;
import com.prilania.ai.databinding.FraMainMyBinding;
import com.prilania.ai.utils.CacheUtils;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {

    /**
     * SharedPreferences key for the personalization switch, read in initView and written on every
     * toggle; changing it loses the saved choice.
     */
    private String gxhAd = "gxhAd";

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public void initView() {
        // The cache size lookup can throw, and catching it means a failure only leaves the label
        // at its layout default.
        try {
            binding.tvCache.setText(CacheUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On this one channel value the llGxh row is hidden, but the preference below is still
        // read and reported.
        if (App.viterbi_app_channel.equals("huawei")) {
            binding.llGxh.setVisibility(View.GONE);
        }
        boolean gxhIsCheck = SharedPreferencesUtil.getBoolean(getActivity(), gxhAd);
        // The checked state is restored before the listener is attached, so this setChecked does
        // not trigger a redundant write back to preferences.
        binding.stGxh.setChecked(gxhIsCheck);
        VTBEventMgr.getInstance().statEventPersonalType(getActivity(), gxhIsCheck);
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is persisted first and then reported, so the stored flag and the
                // reported one match after each toggle.
                SharedPreferencesUtil.putBoolean(getActivity(), gxhAd, isChecked);
                VTBEventMgr.getInstance().statEventPersonalType(getActivity(), isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fourth tab every time the fragment resumes, not only when it is first
        // created.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB4);
    }

    @Override
    public void bindEvent() {
        // Each row uses this fragment as its click listener, and the ids are dispatched in
        // onClickCallback.
        binding.llMineClear.setOnClickListener(this);
        binding.llMineMessage.setOnClickListener(this);
        binding.llMineAboutUs.setOnClickListener(this);
        binding.llMineYinsi.setOnClickListener(this);
        binding.llMineTiaokuan.setOnClickListener(this);
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_clear:
                // The cache is cleared only on confirm; cancel does nothing, so the cache and its
                // label are left as they were.
                DialogUtil.showConfirmRreceiptDialog(mContext, "清理缓存", "是否清除缓存", new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        CacheUtils.clearAllCache(mContext);
                        ToastUtils.showShort("已清除缓存");
                        // The label is set to a fixed zero value instead of measuring the cache
                        // again after clearing.
                        binding.tvCache.setText("0KB");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_yinsi:
                // The privacy and agreement rows open the same activity and differ by the type
                // extra taken from the PRIVACY enum name; only the privacy request also passes the
                // channel.
                Intent yinsi = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                yinsi.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                yinsi.putExtra("replayCompanyName", "Example Company Ltd.");
                yinsi.putExtra("replayAppName", "PS作图抠图神器");
                yinsi.putExtra("channelType", App.viterbi_app_channel);
                startActivity(yinsi);
                break;
            case R.id.ll_mine_tiaokuan:
                Intent xieyi = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                xieyi.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                xieyi.putExtra("replayCompanyName", "Example Company Ltd.");
                xieyi.putExtra("replayAppName", "PS作图抠图神器");
                startActivity(xieyi);
                break;
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }
}
