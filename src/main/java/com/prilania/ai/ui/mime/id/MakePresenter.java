/*
 * Sends ID-photo requests through the inherited mApiWrapper with OkhttpHeaderInterceptor's headers
 * and reports the results back to the view. getCardBg posts the IdPhotoParameter, converts the
 * untyped reply into an IdPhotoResult and passes its data on only when the code is 0. getImgBg
 * uploads a file as multipart form data and decodes an image/png reply into a Bitmap for
 * successPhoto.
 */
package com.prilania.ai.ui.mime.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.common.OkhttpHeaderInterceptor;
import com.prilania.ai.utils.BitmapUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class MakePresenter extends BaseCommonPresenter<MakeContract.View> implements MakeContract.Presenter {

    private Context context;

    public MakePresenter(MakeContract.View baseView, Context context) {
        super(baseView);
        this.context = context;
    }

    @Override
    public void getCardBg(IdPhotoParameter idPhotoParameter, String url) {
        // The dialog opened here is hidden by the view's hideLoading.
        view.showLoadingDialog();
        newMyConsumer(mApiWrapper.commonRequest_post_object_onHeader(url, idPhotoParameter, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack<Object>() {
            @Override
            public void onNext(Object baseResult) {
                // The wrapper returns an untyped object, so it goes through Gson to JSON and back
                // to get an IdPhotoResult.
                String s = mGson.toJson(baseResult);
                IdPhotoResult idPhotoResult = mGson.fromJson(s, IdPhotoResult.class);
                if (idPhotoResult != null) {
                    // Code 0 is success; any other code shows the server's message, and a null
                    // result a generic error toast.
                    if (idPhotoResult.getCode() == 0) {
                        view.getCardBgSuccess(idPhotoResult.getData());
                    } else {
                        ToastUtils.showShort(idPhotoResult.getMsg());
                    }
                } else {
                    ToastUtils.showShort("图片处理异常,请重试");
                }
            }
        });
    }

    @Override
    public void getImgBg(String url, String filePath, String color) {
        view.showLoadingDialog();
        byte[] bytes = BitmapUtil.File2byte(new File(filePath));//    文件转byte
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), bytes);
        // The form has two parts, the image as "file" sent as image/jpg and the color as
        // "bgcolor".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", requestBody)
                .addFormDataPart("bgcolor", color);
        MultipartBody requestBodyImg = builder.build();
        newMyConsumer(mApiWrapper.commonRequest_base_Multipart_onHeader(url, requestBodyImg, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Only an image/png reply is decoded; any other type shows the error toast, and
                // the body is closed in both branches.
                if (responseBody.contentType().equals(MediaType.parse("image/png"))) {
                    Bitmap bm = BitmapFactory.decodeStream(responseBody.byteStream());
                    if (bm != null) {
                        view.successPhoto(bm);
                    }
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(context.getResources().getString(R.string.pic_error));
                }
                responseBody.close();
            }
        });
    }
}
