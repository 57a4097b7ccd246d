/*
 * Lets the user pick one picture or video for the processing mode named in the launching intent,
 * hands it to the presenter for upload and opens the result screen when a result URL comes back.
 * The mode string is read once in initView. It decides the screen's texts and artwork, which album
 * the upload button opens and which request the presenter sends. Storage permission is asked for
 * before the album opens, and each pick waits for the event manager's callback before its size and
 * path are checked. Pending result polls are stopped when the screen is destroyed.
 */
package com.prilania.ai.ui.mime.video;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.PermissionManager;
import com.prilania.ai.R;
import com.prilania.ai.databinding.ActivityVideoAnimBinding;
import com.prilania.ai.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * View side of the upload contract; the presenter field is set in initView, so click handling and
 * onDestroy rely on initView having run.
 */
public class VideoAnimActivity extends WrapperBaseActivity<ActivityVideoAnimBinding, VideoAnimContract.Presenter> implements VideoAnimContract.View {
    /**
     * Mode label from the "mode" extra; it is also shown as the title and passed to the presenter,
     * which compares it against the same string resources.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_video_anim);
    }

    @Override
    public void initView() {
        initToolBar("");
        getTopicTitle().setTextColor(Color.WHITE);
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.icon_back1);
        // The presenter must exist before any click reaches onClickCallback, which calls
        // presenter.uploadVideo.
        createPresenter(new VideoAnimPresenter(this, mContext));


        // Only the three known modes change the texts below. Any other value keeps the layout's
        // defaults, and the koutu mode keeps the default background image.
        mode = getIntent().getStringExtra("mode");
        getTopicTitle().setText(mode);
        if (mode.equals(getString(R.string.video_dongman))) {
            binding.t1.setText(getText(R.string.a_video_dongman));
            binding.t2.setText(getText(R.string.dongman_info));
            binding.iv1.setImageResource(R.mipmap.icon_dongman_bg);
        } else if (mode.equals(getString(R.string.video_koutu))) {
            binding.t1.setText(getText(R.string.a_video_koutu));
            binding.t2.setText(getText(R.string.kutou_info));
        } else if (mode.equals(getString(R.string.picture_bianhuo))) {
            binding.t1.setText(getText(R.string.a_picture_bianhuo));
            binding.t2.setText(getText(R.string.bianhuo_info));
            // The picture mode also relabels the upload button and fills the introduction text.
            binding.upVideo.setText(getText(R.string.up_picture));
            binding.t3.setText(getText(R.string.bianhuo_introduce));
            binding.iv1.setImageResource(R.mipmap.icon_bianhuo_bg);
        }
        // Reports this screen to the event manager once its views are set up.
        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {

        // Every click bound in the layout goes to onClickCallback, which acts only on the up_video
        // id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.up_video:
                // Both storage permissions are requested together; the album opens only when
                // isGranted is true, otherwise a permission toast is shown.
                PermissionManager.requestPermissions(mContext, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isGranted) {
                        if (isGranted) {
                            if (mode.equals(getString(R.string.picture_bianhuo))) {
                                // Picture mode opens an album limited to one item, with no
                                // video-only filter.
                                EasyPhotos.createAlbum(mContext, false, true, GlideEngine.getInstance()).setCount(1)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                // The pick is acted on only inside eventFinish, so
                                                // the upload waits until the event manager calls
                                                // back.
                                                VTBEventMgr.getInstance().statEventCommon(VideoAnimActivity.this, new VTBEventMgr.EventCallback() {
                                                    @Override
                                                    public void eventFinish() {
                                                        // The limit is 15 * 1024 * 1024 = 15,728,640
                                                        // bytes (15 MB). The path must also be non-empty and
                                                        // point to an existing file.
                                                        if (photos.get(0).size <= 15 * 1024 * 1024 && !StringUtils.isEmpty(photos.get(0).path) && new File(photos.get(0).path).exists()) {
                                                            // The presenter gets the local path and the mode and
                                                            // shows its own progress dialog from here on.
                                                            presenter.uploadVideo(photos.get(0).path, mode);
                                                        } else {
                                                            ToastUtils.showShort("大小不能超过15MB");
                                                        }
                                                    }
                                                });
                                            }

                                            // Cancelling the album does nothing, and the screen
                                            // stays ready for another try.
                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            } else {
                                // Video modes restrict the album to one video of at most 10
                                // seconds.
                                EasyPhotos.createAlbum(mContext, false, true, GlideEngine.getInstance()).onlyVideo().setCount(1).setVideoMaxSecond(10).setGif(true)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                VTBEventMgr.getInstance().statEventCommon(VideoAnimActivity.this, new VTBEventMgr.EventCallback() {
                                                    @Override
                                                    public void eventFinish() {
                                                        // Same size, path and existence checks as the
                                                        // picture branch; only the toast text here comes
                                                        // from a resource.
                                                        if (photos.get(0).size <= 15 * 1024 * 1024 && !StringUtils.isEmpty(photos.get(0).path) && new File(photos.get(0).path).exists()) {
                                                            presenter.uploadVideo(photos.get(0).path, mode);
                                                        } else {
                                                            ToastUtils.showShort(getString(R.string.limit_size));
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        } else {
                            ToastUtils.showShort(getString(R.string.permission));
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * The presenter calls this with a URL once polling finds a result, and with null after a
     * failed result query. A null or empty value shows a failure toast instead of opening
     * VideoShowActivity with the URL and mode.
     */
    @Override
    public void successVideo(String resultUrl) {
        if (!StringUtils.isEmpty(resultUrl)) {
            VideoShowActivity.startActivity(mContext, resultUrl,mode);
        } else {
            ToastUtils.showLong("生成失败,请重试");
        }
    }

    /**
     * Left empty because the presenter shows and hides its own loading dialog directly.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and uses the presenter created in initView.
        presenter.stopPolling();
    }


}
