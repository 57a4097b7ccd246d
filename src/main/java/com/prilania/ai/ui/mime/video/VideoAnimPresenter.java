/*
 * Uploads a local file to object storage, asks the server to start a processing task for the
 * returned URL, then polls every 8 seconds until a result URL can be handed to the view. The
 * upload is started on an io thread, and the upload listener emits into an Observable so the
 * follow-up request is made on the main thread. The mode string picks the request: the two video
 * modes share one endpoint, with or without a matting type, and the picture mode uses another
 * endpoint with a random template. One loading dialog is shown when the upload starts and hidden
 * when a request fails or polling ends. The timers field collects each polling subscription so
 * stopPolling can cancel them.
 */
package com.prilania.ai.ui.mime.video;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.prilania.ai.R;
import com.prilania.ai.common.OkhttpHeaderInterceptor;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.entitys.BaseCodeRespone;
import com.prilania.ai.entitys.BaseCodeResponeT;
import com.prilania.ai.oss.OssManager;
import com.prilania.ai.oss.OssUploadListener;
import com.prilania.ai.widget.view.MyLoadingDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAnimPresenter extends BaseCommonPresenter<VideoAnimContract.View> implements VideoAnimContract.Presenter {
    /**
     * Activity used for string resources and for the fragment manager that shows the dialog.
     */
    private Activity context;
    /**
     * A single dialog instance covers the whole upload and polling sequence.
     */
    private MyLoadingDialog dialog=new MyLoadingDialog();
    /**
     * Holds each 8-second timer subscription, so disposing it cancels polls that have not fired
     * yet.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    public VideoAnimPresenter(VideoAnimContract.View view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void uploadVideo(String localPath,String mode) {
        // A missing file returns before the dialog is shown, and the view gets no callback.
        File file = new File(localPath);

        if (!file.exists()) {
            return;
        }
        String type=FileUtils.getFileExtension(file.getName());
        // The object name is a random UUID without dashes plus the original extension, so clip.mp4
        // becomes 32 hex characters followed by .mp4.
        String uploadFileName= UUID.randomUUID().toString().replace("-","")+"."+type;
        // Mode only changes the dialog hint at this point.
        if(mode.equals(context.getString(R.string.picture_bianhuo))){
            dialog.setHintMsg("正在上传图片");
        }else {
            dialog.setHintMsg("正在上传视频");
        }
        dialog.show(context.getFragmentManager(),"稍等");

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Only the object-key success callback emits a value; the path-list success and
                // progress callbacks do nothing.
                OssManager.getInstance().updatePictureFileToIjjStatic(localPath, uploadFileName, new OssUploadListener() {
                    @Override
                    public void success(PutObjectRequest putObjectRequest, PutObjectResult result) {
                        // The public URL is a fixed prefix followed by the uploaded object's key.
                        String imgUrl = "https://media-bucket.example/" + putObjectRequest.getObjectKey();
                        emitter.onNext(imgUrl);
                    }

                    @Override
                    public void success(List<String> pathList) {

                    }

                    @Override
                    public void failure() {
                        // Failure becomes an error on the stream, which the error consumer below
                        // also answers by hiding the dialog.
                        emitter.onError(new NullPointerException());
                        dialog.hideDialog();
                    }

                    @Override
                    public void progress(int progress) {

                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    // The mode chooses the next request: koutu starts a task with result kind 0,
                    // dongman does the same with a matting type added, and the picture mode starts
                    // a template task.
                    @Override
                    public void accept(String fileUrl) throws Exception {
                        if (mode.equals(context.getString(R.string.video_koutu))){
                            requestVideo(fileUrl,0);
                        }else if (mode.equals(context.getString(R.string.video_dongman))){
                            requestVideo(fileUrl,1);
                        }else if (mode.equals(context.getString(R.string.picture_bianhuo))){
                            requestVideoBianHuo(fileUrl);
                        }

                    }
                }, new Consumer<Throwable>() {
                    // An upload failure only hides the dialog, and the view is not called.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                            dialog.hideDialog();
                    }
                });
    }

    /**
     * Stops the polling timers, including any started later, once the screen is gone.
     */
    @Override
    public void stopPolling() {
        timers.dispose();
    }

    /**
     * Asks the server to start a task for the uploaded video and, if the reply carries a taskFlag,
     * schedules the first result query 8 seconds later.
     */
    private void requestVideo(String videoUrl,int moshi) {
        String path=null;
        if (moshi==0){
            // moshi 0 sends only videoUrl. Any other value adds mattingType=11, for example
            // VideoBg?videoUrl=<url>&mattingType=11.
            path=VUrl.VideoBg+"?videoUrl="+videoUrl;
        }else {
            path=VUrl.VideoBg+"?videoUrl="+videoUrl+"&mattingType=11";
        }
        newMyConsumer(mApiWrapper.commonRequest_get_object_onHeader(path, OkhttpHeaderInterceptor.mInterceptor),new SimpleMyCallBack() {
            @Override
            public void onNext(Object o) {
                // The untyped response is round-tripped through Gson to read code and data; code 0
                // with non-null data counts as accepted.
                BaseCodeRespone ar = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                if (ar.getCode() == 0  && ar.getData() != null) {
                    try {
                        JSONObject obj = new JSONObject(GsonUtils.toJson(ar.getData()));
                        // getString throws JSONException when taskFlag is absent, which lands in
                        // the catch below.
                        String taskFlag = obj.getString("taskFlag");
                        // The first query runs after 8 seconds and uses result kind 0 for both
                        // video modes.
                        Observable.timer(8, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Registering the timer lets stopPolling cancel it before
                                        // it fires.
                                        timers.add(d);
                                    }

                                    @Override
                                    public void onNext(Long aLong) {
                                        getUrl(taskFlag,0);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dialog.hideDialog();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero code or missing data ends the flow with the dialog hidden and a
                    // toast.
                    dialog.hideDialog();
                    ToastUtils.showShort("视频上传失败");
                }
            }

            @Override
            public void onError(APIException e) {
                // Request errors hide the dialog, are logged, then go to the base callback.
                dialog.hideDialog();
                Log.e("--------",e.toString());
                super.onError(e);
            }
        });
    }


    /**
     * Starts the picture task with a template id from 1 to 9: nextInt(9) gives 0 to 8, and the +1
     * shifts that range. The reply's data is then used as the task id for polling.
     */
    private void requestVideoBianHuo(String imageUrl) {
        Random random = new Random();
        int j = random.nextInt(9)+1;
        String url=VUrl.Bianhuo+"?imageUrl="+imageUrl+"&templateId="+j;
        newMyConsumer(mApiWrapper.commonRequest_get_object_onHeader(url, OkhttpHeaderInterceptor.mInterceptor),new SimpleMyCallBack() {
            @Override
            public void onNext(Object o) {
                BaseCodeResponeT ar = mGson.fromJson(mGson.toJson(o), BaseCodeResponeT.class);
                // Data is read as a number here; a non-zero code, a null response or a negative
                // value counts as failure.
                if (ar!=null&&ar.getCode() == 0  && ar.getData() >= 0) {
                    Observable.timer(8, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    timers.add(d);
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    // The numeric data becomes the taskId string, for example 42
                                    // becomes "42", and is polled with result kind 2.
                                    getUrl(String.valueOf(ar.getData()),2);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.hideDialog();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    dialog.hideDialog();
                    // Failure to start the picture task hides the dialog and shows a resource
                    // toast.
                    ToastUtils.showShort(context.getString(R.string.pic_error));
                }
            }

            @Override
            public void onError(APIException e) {
                dialog.hideDialog();
                Log.e("--------",e.toString());
                super.onError(e);
            }
        });
    }

    /**
     * Queries a task's result and reschedules itself every 8 seconds until a result URL or a final
     * status arrives; moshi 0 queries VideoBgResult by taskFlag and moshi 2 queries BianhuoResult
     * by taskId.
     */
    private void getUrl(String taskFlag,int moshi) {
        String url=null;
        if (moshi==0){
            url=VUrl.VideoBgResult+"?taskFlag="+taskFlag;
        }else if (moshi==1){

        }else if (moshi==2){
            // The picture endpoint names its parameter taskId, for example taskId=42.
            url=VUrl.BianhuoResult+"?taskId="+taskFlag;
        }
        newMyConsumer(mApiWrapper.commonRequest_get_object_onHeader(url, OkhttpHeaderInterceptor.mInterceptor),new SimpleMyCallBack() {
            @Override
            public void onNext(Object o) {
                BaseCodeRespone baseObjectBean = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                // The data part is read again as AnimResult to get its status and resultUrl.
                AnimResult animResult = mGson.fromJson(mGson.toJson(baseObjectBean.getData()), AnimResult.class);
                String status = animResult.getStatus();
                // Gson reads an untyped number as a double, so a numeric status of 2 comes back as
                // the string "2.0". Both "2.0" and "fail" are final: the dialog is hidden, a toast
                // is shown and no further poll is scheduled.
                if (status.equals("2.0")) {
                    dialog.hideDialog();
                    ToastUtils.showShort("没有检测到人脸");
                    return;
                } else if (status.equals("fail")) {
                    dialog.hideDialog();
                    ToastUtils.showShort("处理失败，请更换视频");
                    return;
                }
                // A non-empty result URL ends polling. Otherwise the same query is scheduled again
                // after 8 seconds, so the chain ends only on a final status, a result URL, a
                // request error or stopPolling.
                if(!StringUtils.isEmpty(animResult.getResultUrl())){
                    dialog.hideDialog();
                    // The dialog is hidden first, then successVideo opens the result screen.
                    view.successVideo(animResult.getResultUrl());
                }else {
                    Observable.timer(8, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    timers.add(d);
                                }

                                @Override
                                public void onNext(Long aLong) {
                                    // The same taskFlag and moshi are reused, so each reschedule
                                    // repeats the same query.
                                    getUrl(taskFlag,moshi);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dialog.hideDialog();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }

            @Override
            public void onError(APIException e) {
                // A failed query also calls successVideo(null), which the view turns into a
                // failure toast.
                dialog.hideDialog();
                view.successVideo(null);
                super.onError(e);
            }
        });
    }
}
