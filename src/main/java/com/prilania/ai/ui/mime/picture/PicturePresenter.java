/*
 * Sends a local picture to a remote endpoint and hands the decoded result image back to the view.
 * getPhotoUrl uploads the file as multipart form data and expects the PNG result directly in the
 * response body. getFengGe and getXiuFu post JSON with Base64 images and get back a URL, which
 * getBitmap then downloads. One MyLoadingDialog is shown when a request starts and is hidden on
 * every completion or error path. A request that goes through getBitmap therefore keeps the dialog
 * open until the download ends.
 */
package com.prilania.ai.ui.mime.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.common.api.SimpleMyCallBack;
import com.viterbi.common.base.BaseCommonPresenter;
import com.viterbi.common.entitys.APIException;
import com.prilania.ai.R;
import com.prilania.ai.common.OkhttpHeaderInterceptor;
import com.prilania.ai.entitys.BaseCodeRespone;
import com.prilania.ai.ui.mime.tool.RepairResult;
import com.prilania.ai.utils.BitmapUtil;
import com.prilania.ai.widget.view.MyLoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PicturePresenter extends BaseCommonPresenter<PictureContract.View> implements PictureContract.Presenter {

    /**
     * Shared by all three requests. Each request shows it, and its own callback or getBitmap hides
     * it.
     */
    private MyLoadingDialog dialog = new MyLoadingDialog();
    /**
     * Activity whose fragment manager hosts the dialog and whose resources supply the toast
     * strings.
     */
    private Activity context;

    public PicturePresenter(PictureContract.View view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void getPhotoUrl(String path, String url) {
        // Reads the whole file into memory. It is sent as one form part named "file" and typed
        // image/jpg, whatever the file's real format.
        byte[] incomingData = BitmapUtil.File2byte(new File(path));
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), incomingData);
        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", photoRequestBody).build();
        dialog.show(context.getFragmentManager(), "");
        newMyConsumer(mApiWrapper.commonRequest_base_Multipart_onHeader(url, multipartBody, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody o) {
                        dialog.hideDialog();
                        // Only a body whose content type equals image/png is decoded; any other
                        // type gives the R.string.pic_error toast. If a PNG fails to decode, the
                        // view is not called.
                        if (o.contentType().equals(MediaType.parse("image/png"))) {
                            Bitmap bitmap = BitmapFactory.decodeStream(o.byteStream());
                            if (bitmap != null) {
                                view.successPhoto(bitmap);
                            }
                        } else {
                            ToastUtils.showShort(context.getResources().getString(R.string.pic_error));
                        }
                    }

                    @Override
                    public void onError(APIException e) {
                        super.onError(e);
                        dialog.hideDialog();
                    }
                }
        );
    }

    @Override
    public void getFengGe(String url, String path, Bitmap bitmap) {
        dialog.showAllowingStateLoss(context.getFragmentManager(), " ");

        // LinkedHashMap keeps insertion order, so the JSON lists contentBase64 before styleBase64.
        HashMap<String, Object> body = new LinkedHashMap<>();
        byte[] incomingData = BitmapUtil.File2byte(new File(path));
        // contentBase64 holds the photo's bytes exactly as stored on disk. styleBase64 holds the
        // style bitmap re-encoded as JPEG at quality 100.
        String contentBase64 = Base64.getEncoder().encodeToString(incomingData);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        //把位图bitmap压缩到指定流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
        String styleBase64 = Base64.getEncoder().encodeToString(bao.toByteArray());
        body.put("contentBase64", contentBase64);
        body.put("styleBase64", styleBase64);
        newMyConsumer(mApiWrapper.commonRequest_post_object_onHeader(url, body, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack() {
            @Override
            public void onNext(Object o) {
                // The response arrives as a generic object. Serialising it back to JSON and
                // parsing it again maps it onto BaseCodeRespone.
                BaseCodeRespone baseCodeRespone = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                // data is taken as the result image URL and fetched by getBitmap, which is what
                // hides the dialog. Without a URL the dialog is hidden here.
                if (baseCodeRespone != null && baseCodeRespone.getData() != null && !StringUtils.isEmpty(baseCodeRespone.getData().toString())) {
                    getBitmap(baseCodeRespone.getData().toString());
                } else {
                    dialog.hideDialog();
                    ToastUtils.showShort(context.getResources().getString(R.string.pic_error));
                }
            }

            @Override
            public void onError(APIException e) {
                dialog.hideDialog();
                super.onError(e);
            }
        });
    }

    @Override
    public void getXiuFu(String url, String path, int x, int y, int width, int height) {
        dialog.showAllowingStateLoss(context.getFragmentManager(), " ");
        byte[] incomingData = BitmapUtil.File2byte(new File(path));
        String base64 = Base64.getEncoder().encodeToString(incomingData);
        // Builds a body of the form {"base64": image, "rectangles": [{"x", "y", "width",
        // "height"}]}, with exactly one rectangle taken from the arguments.
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("base64", base64);
        List<Map<String, Integer>> list = new ArrayList<>();
        Map<String, Integer> map = new HashMap<>();
        map.put("x", x);
        map.put("y", y);
        map.put("width", width);
        map.put("height", height);
        list.add(map);
        body.put("rectangles", list);

        newMyConsumer(mApiWrapper.commonRequest_post_object_onHeader(url, body, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack() {
            @Override
            public void onNext(Object o) {
                BaseCodeRespone baseCodeRespone = mGson.fromJson(mGson.toJson(o), BaseCodeRespone.class);
                if (baseCodeRespone != null && baseCodeRespone.getData() != null) {
                   // Here data is a nested object, so a second Gson round-trip reads its imageUrl.
                   RepairResult repairResult = mGson.fromJson(mGson.toJson(baseCodeRespone.getData()),RepairResult.class);
                   if (!StringUtils.isEmpty(repairResult.getImageUrl())){
                       getBitmap(repairResult.getImageUrl());
                       // return keeps the dialog open for getBitmap to hide. A missing data or an
                       // empty imageUrl falls through to the hide and error toast below.
                       return;
                   }
                }
                dialog.hideDialog();
                ToastUtils.showShort(context.getResources().getString(R.string.pic_error));
            }

            @Override
            public void onError(APIException e) {
                super.onError(e);
                dialog.hideDialog();
            }
        });
    }


    /**
     * Downloads the result image from the URL that a JSON response supplied and hides the dialog
     * before decoding it. Unlike getPhotoUrl, it does not check the content type, and a body that
     * fails to decode reaches successPhoto as null.
     */
    private void getBitmap(String url) {
        newMyConsumer(mApiWrapper.commonRequest_get_responseBody_onHeader(url, OkhttpHeaderInterceptor.mInterceptor), new SimpleMyCallBack<ResponseBody>() {
            @Override
            public void onNext(ResponseBody o) {
                dialog.hideDialog();
                Bitmap bitmap = BitmapFactory.decodeStream(o.byteStream());
                view.successPhoto(bitmap);
            }

            @Override
            public void onError(APIException e) {
                dialog.hideDialog();
                super.onError(e);
            }
        });
    }
}
