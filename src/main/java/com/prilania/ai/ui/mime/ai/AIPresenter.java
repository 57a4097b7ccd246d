/*
 * Turns a text prompt and style into a generated image through a submit-then-poll exchange with
 * the server. getAiUrl posts the prompt and gets back a task id, waits 8 seconds and hands the id
 * to getUrl, which asks for the task's result and then reports the image URL, reports failure, or
 * schedules itself again 8 seconds later. Every wait is a main-thread timer whose Disposable goes
 * into timers, so stopPolling cancels the whole chain at once. The view learns the outcome only
 * through successAi, where null means failure.
 */
package com.prilania.ai.ui.mime.ai;

import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.prilania.ai.common.OkhttpHeaderInterceptor;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.entitys.BaseCodeRespone;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public class AIPresenter extends BaseCommonPresenter<AIContract.View> implements AIContract.Presenter {
    /**
     * Shared by both request stages; once disposed it stays disposed, so this presenter cannot
     * poll again after stopPolling.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    public AIPresenter(AIContract.View view) {
        super(view);
    }

    @Override
    public void getAiUrl(String prompt, String style) {
        // The LinkedHashMap keeps insertion order, prompt then style, whenever the map is
        // iterated.
        HashMap map = new LinkedHashMap<>();
        map.put("prompt", prompt);
        map.put("style", style);
        newMyConsumer(
                mApiWrapper.commonRequest_post_object_onHeader(
                        VUrl.textToImage, map,
                        OkhttpHeaderInterceptor.mInterceptor
                ),
                new SimpleMyCallBack() {

                    @Override
                    public void onNext(Object o) {
                        // The untyped response is written back to JSON and parsed again to get a
                        // typed BaseCodeRespone.
                        BaseCodeRespone re = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                        // A missing or empty data field ends the flow here with a failure report.
                        if (re == null || re.getData() == null || StringUtils.isEmpty(re.getData().toString())) {
                            view.successAi(null);
                            return;
                        }
                        // Code 0 is treated as an accepted task whose data holds the task id.
                        if (re.getCode() == 0) {
                            Log.e("result------->", re.getData().toString());
                            // The first result check runs 8 seconds later on the main thread; its
                            // Disposable is added to timers so stopPolling can cancel it before it
                            // fires.
                            Observable.timer(8, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    timers.add(d);
                                }

                                @Override
                                public void onNext(@NonNull Long aLong) {
                                    // The id goes through BigDecimal with scale 0, so a numeric id
                                    // printed as, for example, 1.23456789E8 becomes 123456789 in
                                    // the query string.
                                    getUrl(new BigDecimal(re.getData().toString())
                                            .setScale(0).toString());
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            // A non-zero code shows a toast and reports the failure to the view.
                            view.successAi(null);
                            ToastUtils.showShort("图片请求出错");
                        }
                    }

                    @Override
                    public void onError(APIException e) {
                        // The view is notified before the base class handles the error.
                        view.successAi(null);
                        super.onError(e);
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

    private void getUrl(String taskId) {
        // For task id 123 the request goes to textToImageResult?taskId=123.
        String url = VUrl.textToImageResult + "?taskId=" + taskId;
        newMyConsumer(
                mApiWrapper.commonRequest_get_object_onHeader(
                        url,
                        OkhttpHeaderInterceptor.mInterceptor
                ),
                new SimpleMyCallBack() {

                    @Override
                    public void onNext(Object o) {
                        // An answer that arrives after stopPolling no longer reaches the screen.
                        if (timers.isDisposed()) {
                            return;
                        }
                        BaseCodeRespone respone = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                        // The data field is parsed again as AiResult; when data is null the result
                        // is null.
                        AiResult result = mGson.fromJson(mGson.toJson(respone.getData()), AiResult.class);
                        // Status 1 is the only value treated as finished. Any other status keeps
                        // polling; an answer without data reports the failure.
                        if (result == null) {
                            view.successAi(null);
                        } else if (result.getStatus() == 1) {
                            view.successAi(result.getResultUrl());
                        } else {
                            // Each retry uses the same 8-second main-thread timer, also registered
                            // in timers.
                            Observable.timer(8, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    timers.add(d);
                                }

                                @Override
                                public void onNext(@NonNull Long aLong) {
                                    ToastUtils.showShort("正在处理，请稍等...");
                                    // Each round sends a new request, so polling stops only on
                                    // status 1, a failure or stopPolling.
                                    getUrl(taskId);
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // A timer error ends polling and reports the failure.
                                    view.successAi(null);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(APIException e) {
                        // A failed result request ends polling, because no further timer is
                        // scheduled.
                        view.successAi(null);
                        super.onError(e);
                    }
                });
    }
}
