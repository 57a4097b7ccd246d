/*
 * Downloads the result video from the intent's URL, renders it over a black canvas of the same
 * size and length with FFmpeg, and plays the rendered file. The download callback starts the
 * render on an io thread, and the main thread then hides the loading dialog and builds the player.
 * The save button passes the intent's URL to the album helper. In onDestroy, rendering still in
 * progress is dropped and any player is released.
 */
package com.prilania.ai.ui.mime.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.prilania.ai.R;
import com.prilania.ai.databinding.ActivityVideoShowBinding;
import com.prilania.ai.utils.DownloadUtil;
import com.prilania.ai.utils.MyFileUtil;
import com.prilania.ai.utils.VTBStringUtils;
import com.prilania.ai.utils.VTBTimeUtils;
import com.prilania.ai.utils.VideoPlayer;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class VideoShowActivity extends WrapperBaseActivity<ActivityVideoShowBinding, BasePresenter> {
    /**
     * Null until rendering succeeds and initVideo builds it.
     */
    private VideoPlayer mVideoPlayer;
    /**
     * Remote result URL from the video_url extra; the save button also uses it.
     */
    private String url;
    private String video_mode;
    /**
     * Holds the render subscription so onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_video_show);
    }

    /**
     * Entry point used by the upload screen; both values travel as string extras.
     */
    public static void startActivity(Context context, String url, String mode) {
        Intent intent = new Intent(context, VideoShowActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        initToolBar("视频播放");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        url = getIntent().getStringExtra("video_url");
        video_mode = getIntent().getStringExtra("video_mode");
        // Processing starts as soon as the view is set up, with a loading dialog covering the
        // download and the render.
        dealVideo(url);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The save uses url, the remote address from the intent, and the toast is shown
                // straight away without waiting for the helper.
                MyFileUtil.saveVideoToAlbum(mContext, url);
                ToastUtils.showShort(getString(R.string.save_album));
                break;
        }
    }


    private void dealVideo(String path) {
        showLoadingDialog();
        // The download goes to a videoDispose subfolder under a name built from the current date
        // with a .mov extension, and the listener receives the local path.
        DownloadUtil.get().download(path, "videoDispose" + File.separator + VTBTimeUtils.getNowDate()+".mov", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String uri) {
                disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The rendered file goes into the base videoDispose folder, which is
                        // created if it is missing.
                        String targetUri = VtbFileUtil.getBaseFilePath(mContext, "videoDispose");
                        File file=new File(targetUri);
                        if (!file.exists()){
                            file.mkdirs();
                        }
                        // The output name joins a fixed prefix, the current date and .mp4.
                        targetUri = targetUri + File.separator + "视频处理" + VTBTimeUtils.getNowDate() + ".mp4";
                        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                        mmr.setDataSource(uri);
                        // Width, height and duration size the black canvas. For example, 720x1280
                        // at 9500 ms gives s=720x1280 and -t 9.500.
                        int width = Integer.valueOf(mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        int height = Integer.valueOf(mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                        // Duration metadata is in milliseconds; dividing by 1000.0 keeps the
                        // fraction for the -t value.
                        double time = Long.valueOf(mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000.0;
                        // The retriever is released before the long render starts.
                        mmr.release();
                        // lavfi with color=c=black makes a black source of the given size and
                        // length, and overlay draws the downloaded video on top of it, so the
                        // output matches the source's frame size and lasts as long as the canvas.
                        String[] commands = VTBStringUtils.getFFmpegCmd("ffmpeg -f lavfi -t %.3f -i color=c=black:s=%dx%d -i %s -filter_complex overlay %s", time, width, height, uri, targetUri);
                        // A failed render is reported as an error instead of handing on a
                        // missing file.
                        if (RxFFmpegInvoke.getInstance().runCommand(commands, null) == 0) {
                            emitter.onNext(targetUri);
                        } else {
                            emitter.tryOnError(new IllegalStateException("ffmpeg"));
                        }
                        // After the output path or the failure is handed on, the download's
                        // parent folder is deleted.
                        FileUtils.delete(new File(uri).getParentFile());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            // On the main thread the loading dialog is hidden and playback starts
                            // on the rendered file.
                            @Override
                            public void accept(String targetUri) throws Exception {
                                hideLoadingDialog();
                                initVideo(targetUri);
                            }
                        }, new Consumer<Throwable>() {
                            // Any error while reading metadata or rendering ends with the dialog
                            // hidden and a toast.
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                hideLoadingDialog();
                                ToastUtils.showShort("处理失败，请更换视频");
                            }
                        }));
            }

            @Override
            public void onDownloading(int progress) {
            }

            // A failed download only hides the dialog, and nothing is played.
            @Override
            public void onDownloadFailed() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds a fresh player, attaches it to the layout's player view, loads the file and starts
     * playback.
     */
    private void initVideo(String uri) {
        mVideoPlayer = new VideoPlayer(this);
        binding.player.setPlayer(mVideoPlayer.getPlayer());
        mVideoPlayer.initMediaSource(this, uri);
        mVideoPlayer.play(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rendering still under way is dropped, so no player is made after this.
        disposables.dispose();
        // the player only exists once the video has been downloaded and processed
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }
}
