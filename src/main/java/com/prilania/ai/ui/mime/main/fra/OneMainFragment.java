/*
 * Home tab where the user enters a description, picks a generation style from a five-column grid
 * and starts an AI generation, with more buttons that open picture and video effect screens.
 * initView builds the style grid from InfoProvide.getAiAll and a row of random sample titles, and
 * bindEvent wires the clicks. The style and name fields carry the grid selection to the start
 * action, and tapping a sample title copies it into the text box. Starting requires a non-empty
 * description and goes through VTBEventMgr.statEventCommon before AiActivity is launched.
 */
package com.prilania.ai.ui.mime.main.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;
import com.prilania.ai.databinding.FraMainOneBinding;
import com.prilania.ai.entitys.AiEntity;
import com.prilania.ai.ui.adapter.AiAdapter;
import com.prilania.ai.ui.mime.ai.AiActivity;
import com.prilania.ai.ui.mime.picture.PictureAnimActivity;
import com.prilania.ai.ui.mime.video.VideoAnimActivity;

import java.util.List;

public class OneMainFragment extends BaseFragment<FraMainOneBinding, BasePresenter> {

    private AiAdapter adapter;

    /**
     * Style key and display name used if the user starts without tapping a grid item; both are
     * replaced together on each item click.
     */
    private String style = "Sci-Fi";
    private String name = "科幻";

    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult o) {
            if (o.getResultCode() == Activity.RESULT_OK) {
                Intent data = o.getData();
            }
        }
    });

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public void initView() {
        initRy();
        addTitle();
        VTBEventMgr.getInstance().statEventExpress(getActivity(), binding.container5);
    }

    private void addTitle() {
        // Clearing first keeps a repeated call from stacking a second set of titles.
        binding.llTitles.removeAllViews();
        List<String> titles = InfoProvide.getRandomTitle();
        for (int i = 0; i < titles.size(); i++) {
            // Inflated with attachToRoot false and added explicitly below, so each item gets the
            // container's layout params without being added twice.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_title, binding.llTitles, false);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(titles.get(i));
            // The lambda needs an effectively final index; tapping item i puts titles.get(i) into
            // etTitle.
            int finalI = i;
            view.setOnClickListener(v -> binding.etTitle.setText(titles.get(finalI)));
            binding.llTitles.addView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB1);
    }

    private void initRy() {
        List<AiEntity> list = InfoProvide.getAiAll();
        adapter = new AiAdapter(mContext, list, R.layout.item_ai);
        // Five columns, vertical: for example 12 styles give three rows of 5, 5 and 2.
        binding.ryFilter.setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
        binding.ryFilter.setAdapter(adapter);
        binding.ryFilter.addItemDecoration(new ItemDecorationPading(10));
    }

    @Override
    public void bindEvent() {
        // Every view that the layout wires to this binding listener lands in the onClickCallback
        // switch.
        binding.setOnClickListener(this::onClickCallback);
        // adapter is assigned in initRy, so this needs initView to have run first.
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<AiEntity>() {
            @Override
            public void onItemClick(View view, int position, AiEntity o) {
                adapter.setSelect_position(position);
                style = o.getKey();
                name = o.getName();
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.start:
                // An empty description stops here with a toast, and nothing is reported or
                // launched.
                if (StringUtils.isEmpty(binding.etTitle.getText().toString())) {
                    ToastUtils.showShort("请填写你的描述");
                    return;
                }
                // The launch waits for the event manager's finish callback, and the text is read
                // again there, so the description at callback time is sent together with the
                // current style and name.
                VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        AiActivity.startActivity(mContext, binding.etTitle.getText().toString(), style, name);
                    }
                });
                break;
            // The three picture buttons open the same activity and differ only in the mode string
            // resource.
            case R.id.picture_katong:
                PictureAnimActivity.startActivity(mContext, getString(R.string.katong));
                break;
            case R.id.picture_style:
                PictureAnimActivity.startActivity(mContext, getString(R.string.fengge));
                break;
            case R.id.picture_dongman:
                PictureAnimActivity.startActivity(mContext, getString(R.string.dongman));
                break;
            case R.id.picture_bianhuo:
                // The picture_bianhuo button goes through videoStart, so it opens
                // VideoAnimActivity, not PictureAnimActivity.
                videoStart(getString(R.string.picture_bianhuo));
                break;
            case R.id.video_dongman:
                videoStart(getString(R.string.video_dongman));
                break;
            case R.id.video_koutu:
                videoStart(getString(R.string.video_koutu));
                break;
        }
    }

    private void videoStart(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("mode", mode);
        skipAct(VideoAnimActivity.class, bundle);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_one;
    }
}
