/*
 * Turns a chosen photo into an ID photo through a server request, lets the user adjust it, and
 * saves the result. initView reads the card size, photo path and background color from the intent
 * and starts requestImgBg, which on the io thread rotates and compresses the photo, Base64-encodes
 * it into an IdPhotoParameter and hands it to the presenter. The presenter answers through
 * getCardBgSuccess, whose image becomes mCurOriginBitmap; beauty sliders derive curBitmap from it,
 * while color and sticker choices re-run the whole request from mPath. Saving draws the sticker
 * panel's items onto curBitmap, writes it to the cache dir and opens PrepareViewActivity with that
 * path.
 */
package com.prilania.ai.ui.mime.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.databinding.ActivityIdphotoMakeBinding;
import com.prilania.ai.entitys.Card;
import com.prilania.ai.entitys.ColorEntity;
import com.prilania.ai.utils.BitmapUtil;
import com.prilania.ai.utils.FileUtils;
import com.prilania.ai.widget.view.make.ImageViewTouchBase;
import com.prilania.ai.widget.view.make.MakeBottom;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;
import com.zs.easy.imgcompress.EasyImgCompress;
import com.zs.easy.imgcompress.listener.OnCompressSinglePicListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.apache.commons.codec.binary.Base64;

public class MakeActivity extends WrapperBaseActivity<ActivityIdphotoMakeBinding, MakeContract.Presenter>
        implements MakeContract.View, MakeBottom.Callback {

    /**
     * Background color sent with every request; the "color" extra replaces this default in
     * initView, and onBgColorConfirm replaces it later.
     */
    private ColorEntity curColorBg = ColorEntity.getDefault();
    /**
     * Dress type from onStickerCheck; requestImgBg adds it only when non-empty, so once chosen it
     * also goes into later background-color requests.
     */
    private String hzType;
    /**
     * bitmapBeauty reads it through getOriginBitmap, so each slider change restarts from the
     * server image rather than compounding on earlier results.
     */
    private Bitmap mCurOriginBitmap;//当前的底图   美颜是美颜前的图 注意美颜的进度变化没有影响到他
    private Bitmap curBitmap;//在当前底图的 基础上美颜或者贴花  就是最终要保存的照片
    /**
     * Card from the "makeCard" extra; its getH and getW become the mm height and width of each
     * request.
     */
    private Card curCard;
    /**
     * Last server result; onSave refuses to save while it is null, that is, until a request has
     * succeeded.
     */
    private IdPhotoData curIdPhotoResult;
    /**
     * Every request, background or sticker, reprocesses this original file, never an earlier
     * server result.
     */
    private String mPath;
    /**
     * Last slider values; (0, 1) is the starting pair, and getCardBgSuccess reruns beauty on a new
     * image only when the pair differs from it, e.g. after sliders at (30, 1) a color change
     * reloads and calls bitmapBeauty(30, 1).
     */
    private int mopiPro = 0, meiBaiPro = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_idphoto_make);
    }

    @Override
    public void initView() {
        initToolBar("证件照");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.black));
        setToolBarBg(null);
        // The presenter must exist before requestImgBg below, since its subscriber calls
        // presenter.getCardBg.
        createPresenter(new MakePresenter(this, mContext));

        // The extras are read before requestImgBg because its subscribe reads curCard and
        // curColorBg.
        curCard = (Card) getIntent().getSerializableExtra("makeCard");
        mPath = getIntent().getStringExtra("path");
        curColorBg = (ColorEntity) getIntent().getSerializableExtra("color");
        binding.bottomMake.setEvent(this);

        // The first request starts as soon as the screen opens.
        requestImgBg(mPath);

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    @Override
    public void bindEvent() {
        setRightTitleOnClickListener();
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        // Only the save view is handled; other clicks do nothing.
        if (v.getId() == R.id.save) {
            onSave();
        }
    }

    /**
     * 请求换底或者抠图的bitmap
     *
     * @param filePath
     */
    private void requestImgBg(String filePath) {
        showLoadingDialog();
        // subscribe runs on the io thread and emits one IdPhotoParameter or null; the main-thread
        // consumer turns it into a presenter call or an error toast.
        Observable.create(new ObservableOnSubscribe<IdPhotoParameter>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<IdPhotoParameter> emitter) throws Exception {
                IdPhotoParameter parameter = new IdPhotoParameter();
                // The server gets the color without its '#', e.g. "#FF0000" becomes "FF0000", for
                // both the photo and the print background.
                String bgColor = curColorBg.getColor().replace("#", "");
                parameter.setBgColor(bgColor);
                // The photo is requested at 300 dpi at the card's mm size, on a 150 x 210 mm print
                // layout.
                parameter.setDpi(300);
                parameter.setMmHeight(curCard.getH());
                parameter.setMmWidth(curCard.getW());
                parameter.setPrintMmHeight(210);
                parameter.setPrintMmWidth(150);
                parameter.setPrintBgColor(bgColor);
                // The dress is only sent once a sticker type has been chosen.
                if (!TextUtils.isEmpty(hzType)) {
                    parameter.setDress(hzType);
                }
                String compressPath = filePath;
                // When the file reports a nonzero rotation, a rotated copy is saved under
                // cacheDir/CompressCache and that copy is compressed instead, so the uploaded
                // pixels are upright.
                int degree = BitmapUtil.readPictureDegree(compressPath);
                if (degree != 0) {
                    try {
                        Bitmap bitmap = BitmapUtil.rotateBitmap(degree, BitmapFactory.decodeFile(filePath));
                        File outputDir = new File(mContext.getCacheDir().getPath() + File.separator + "CompressCache");
                        if (!outputDir.exists()) {
                            outputDir.mkdir();//如果不存在，则创建一个图片目录。
                        }
                        File outputFile = new File(outputDir.getAbsolutePath(), File.separator + System.currentTimeMillis() + ".jpg");
                        compressPath = outputFile.getAbsolutePath();
                        ImageUtils.save(bitmap, compressPath, Bitmap.CompressFormat.PNG);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext(null);
                    }
                }
                // The compressor calls back asynchronously; onSuccess reads the compressed file
                // whole and Base64-encodes it into the parameter before emitting it.
                EasyImgCompress.withSinglePic(mContext, compressPath)
                        .maxPx(4000)
                        .maxSize(10 * 1024)
                        .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File images) {
                                // The buffer is sized from the file length, so one read is
                                // expected to fill it.
                                byte[] bytes = new byte[(int) images.length()];
                                FileInputStream in = null;
                                try {
                                    in = new FileInputStream(images);
                                    in.read(bytes);//读取输入流
                                    in.close();
                                    // encodeBase64 yields a single unbroken Base64 string, with no
                                    // line breaks inside the request body.
                                    String base64Str = new String(Base64.encodeBase64(bytes));
                                    parameter.setBase64(base64Str);
                                    emitter.onNext(parameter);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    emitter.onNext(null);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                emitter.onNext(null);
                            }
                        })
                        .start();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IdPhotoParameter>() {
                    @Override
                    public void accept(IdPhotoParameter parameter) throws Exception {
                        // The dialog is hidden here because the presenter shows its own while the
                        // request runs.
                        hideLoading();
                        if (parameter != null) {
                            presenter.getCardBg(parameter, VUrl.CardBg);
                        } else {
                            ToastUtils.showShort("图片异常（建议更换图片）");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoading();
                        ToastUtils.showShort("图片异常（建议更换图片）");
                    }
                });
    }

    /**
     * 请求换底或者抠图的bitmap
     *
     * @param filePath
     */
    private void requestImgHz(String filePath, String hzType) {
        // Same pipeline as requestImgBg, except the dress always comes from the argument and a
        // successful preparation also sets hadMake.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<IdPhotoParameter>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<IdPhotoParameter> emitter) throws Exception {
                IdPhotoParameter parameter = new IdPhotoParameter();
                String bgColor = curColorBg.getColor().replace("#", "");
                parameter.setBgColor(bgColor);
                parameter.setDpi(300);
                parameter.setMmHeight(curCard.getH());
                parameter.setMmWidth(curCard.getW());
                parameter.setPrintMmHeight(210);
                parameter.setPrintMmWidth(150);
                parameter.setPrintBgColor(bgColor);
                // The caller, onStickerCheck, has already stored the same type in hzType.
                parameter.setDress(hzType);
                String compressPath = filePath;
                int degree = BitmapUtil.readPictureDegree(compressPath);

                if (degree != 0) {
                    try {
                        Bitmap bitmap = BitmapUtil.rotateBitmap(degree, BitmapFactory.decodeFile(filePath));
                        File outputDir = new File(mContext.getCacheDir().getPath() + File.separator + "CompressCache");
                        if (!outputDir.exists()) {
                            outputDir.mkdir();//如果不存在，则创建一个图片目录。
                        }
                        File outputFile = new File(outputDir.getAbsolutePath(), File.separator + System.currentTimeMillis() + ".jpg");
                        compressPath = outputFile.getAbsolutePath();
                        ImageUtils.save(bitmap, compressPath, Bitmap.CompressFormat.PNG);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onNext(null);
                    }
                }
                EasyImgCompress.withSinglePic(mContext, compressPath)
                        .maxPx(4000)
                        .maxSize(10 * 1024)
                        .setOnCompressSinglePicListener(new OnCompressSinglePicListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File images) {
                                byte[] bytes = new byte[(int) images.length()];
                                FileInputStream in = null;
                                try {
                                    in = new FileInputStream(images);
                                    in.read(bytes);//读取输入流
                                    in.close();
                                    String base64Str = new String(Base64.encodeBase64(bytes));
                                    parameter.setBase64(base64Str);
                                    emitter.onNext(parameter);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    emitter.onNext(null);
                                }
                            }

                            @Override
                            public void onError(String error) {
                                emitter.onNext(null);
                            }
                        })
                        .start();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IdPhotoParameter>() {
                    @Override
                    public void accept(IdPhotoParameter parameter) throws Exception {
                        hideLoading();
                        if (parameter != null) {
                            presenter.getCardBg(parameter, VUrl.CardBg);
                            // hadMake is set once the request is handed over, before the server
                            // has answered.
                            hadMake = true;
                        } else {
                            ToastUtils.showShort("图片异常（建议更换图片）");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoading();
                        ToastUtils.showShort("图片异常（建议更换图片）");
                    }
                });
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void getCardBgSuccess(IdPhotoData idPhotoData) {
        // Stored first so that onSave's null check passes from now on.
        curIdPhotoResult = idPhotoData;
        String imgBgUrl = idPhotoData.getIdPhotoImage();
        // Glide loads the returned image URL as a Bitmap; the fields are updated only after the
        // view accepts it.
        Glide.with(mContext)
                .asBitmap()
                .load(imgBgUrl)
                .error(R.mipmap.moren)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // curBitmap keeps the previous image until this onSucc callback runs.
                        binding.ivMain.setImageBitmap(resource, new ImageViewTouchBase.CallBack() {
                            @Override
                            public void onSucc() {
                                binding.ivMain.setVisibility(View.VISIBLE);

                                mCurOriginBitmap = resource;
                                curBitmap = resource;
                                // Slider values survive a reload: any non-starting pair is applied
                                // again to the new image.
                                if (!(mopiPro == 0 && meiBaiPro == 1)) {
                                    bitmapBeauty(mopiPro, meiBaiPro);
                                }
                            }
                        });

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });


    }

    /**
     * 贴花类型选择后
     */
    @Override
    public void onStickerCheck(String type, int position) {
        // Keeping the type means later background changes still send this dress.
        hzType = type;
        requestImgHz(mPath, type);
    }


    @Override
    public void onStickerCheck(String path) {

    }

    @Override
    public boolean onBgColorConfirm(ColorEntity colorEntity, int pos) {
        curColorBg = colorEntity;
        requestImgBg(mPath);
        return true;
    }

    @Override
    public void onFilterConfirm(GPUImageFilter gpuImageFilter) {

    }

    @Override
    public void onSizeConfirm(Card card) {

    }

    @Override
    public void successPhoto(Bitmap idPhoto) {

    }

    @Override
    public void networkstateChange(boolean isConnect) {

    }

    boolean hadMake = false;

    @Override
    public void onStickerClear() {

    }

    @Override
    public void onFuzFunClick() {

    }

    @Override
    public void setLvJinVisibility(boolean visibility) {

    }

    @Override
    public void onGuangXiaoProgress(float liangduProgress, float duibiduProgress) {

    }

    @Override
    public void onProgressChange(int mopiprogress, int meiBaiProgress) {
        // Stored so that getCardBgSuccess can apply them again after the next reload.
        mopiPro = mopiprogress;
        meiBaiPro = meiBaiProgress;
        bitmapBeauty(mopiprogress, meiBaiProgress);
    }

    private Bitmap getOriginBitmap() {
        return mCurOriginBitmap;
    }

    /**
     * Copies the original into a mutable ARGB_8888 bitmap on the io thread, applies smoothing and
     * whitening to it, and shows the result; curBitmap changes only in the view's onSucc. A null
     * original becomes an error and shows the toast.
     */
    private void bitmapBeauty(int mopiprogress, int meiBaiProgress) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = getOriginBitmap();
                if (bitmap == null) {
                    emitter.onError(new NullPointerException("图片为空"));
                    return;
                }
                // With both values 0 the original is shown unchanged, without a copy; the starting
                // pair (0, 1) does not take this path.
                if (meiBaiProgress == 0 && mopiprogress == 0) {
                    emitter.onNext(bitmap);
                    return;
                }
                // The copy is what gets processed and emitted, so mCurOriginBitmap stays untouched
                // for the next slider change.
                Bitmap mBitmap = Bitmap.createBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));

                PhotoProcessing.handleSmoothAndWhiteSkin(mBitmap, mopiprogress, meiBaiProgress);

                emitter.onNext(mBitmap);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        hideLoading();

                        binding.ivMain.setImageBitmap(bitmap, new ImageViewTouchBase.CallBack() {
                            @Override
                            public void onSucc() {
                                binding.ivMain.setVisibility(View.VISIBLE);

                                curBitmap = bitmap;
                                hadMake = true;
                            }
                        });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoading();
                        ToastUtils.showShort("图片异常（建议更换图片）");
                    }
                });

    }

    private void onSave() {
        // Nothing can be saved before a server result has arrived.
        if (curIdPhotoResult == null) {
            ToastUtils.showShort("没有选择照片无法进行保存");
            return;
        }
        // Without a displayed bitmap the save is silently ignored.
        if (curBitmap == null) {
            return;
        }

        doSave();
    }

    /**
     * 保存贴花图片
     */
    private void doSave() {
        // The view matrix maps bitmap pixels to the screen; its inverse maps each sticker's screen
        // matrix back into bitmap pixels, e.g. with the view scaled 2x and shifted 100 px right, a
        // sticker at screen x = 300 lands at bitmap x = (300 - 100) / 2 = 100.
        Matrix vMatrix = binding.ivMain.getImageViewMatrix();
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy of curBitmap.
        Bitmap bmp = Bitmap.createBitmap(curBitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmp);
        float[] mapArray = new float[9];
        vMatrix.getValues(mapArray);
        // Matrix3 does the inversion; its values are then put back into an android Matrix for
        // drawing.
        Matrix3 touchMatrix = new Matrix3(mapArray);
        touchMatrix = touchMatrix.inverseMatrix();
        Matrix finalMatrix = new Matrix();
        finalMatrix.setValues(touchMatrix.getValues());
        // The bank is a LinkedHashMap, so stickers are drawn in insertion order and later ones
        // cover earlier ones.
        LinkedHashMap<Integer, StickerItem> addItems = binding.stickerPanel.getBank();
        Set<Integer> keySet = addItems.keySet();
        for (Integer integer : keySet) {
            StickerItem item = addItems.get(integer);
            // The mapping goes into a copy, so the panel's stickers keep their own matrix.
            Matrix mapped = new Matrix(item.matrix);
            mapped.postConcat(finalMatrix);
            canvas.drawBitmap(item.bitmap, mapped, null);
            hadMake = true;
        }
        // saveBitmapToCache writes curBitmap, so it must hold the composited bitmap before
        // that call.
        curBitmap = bmp;
        // On success the preview screen opens with the written file and this screen closes; on
        // failure a toast is shown and the user stays here.
        saveBitmapToCache(mContext, new OnListener() {
            @Override
            public void onSuccess(String path) {
                PrepareViewActivity.show(mContext, path);
                finish();
            }

            @Override
            public void onFail() {
                ToastUtils.showShort("保存失败");
            }
        });
    }

    /**
     * Writes curBitmap as "JPEG_down<timestamp>.jpg" into the app cache dir.
     * Observable.just("") only triggers the map on the io thread.
     */
    private void saveBitmapToCache(Context context, OnListener listener) {
        Observable.just("")
                .map(s -> {
                    String filename = "JPEG_down" + System.currentTimeMillis() + ".jpg";
                    File photoDir = getCacheDir();
                    // The file is written only when the cache dir exists or can be created;
                    // otherwise null is returned.
                    if (photoDir.exists() || photoDir.mkdirs()) {
                        File photoFile = new File(photoDir, filename);
                        return FileUtils.saveBitmapFile(curBitmap, photoFile);
                    } else
                        return null;
                }).subscribeOn(Schedulers.io())//子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Throwable {
                        // The listener runs on the main thread with the absolute path of the
                        // written file; a null result or an error is reported as onFail.
                        if (file != null) {
                            listener.onSuccess(file.getAbsolutePath());
                        } else {
                            listener.onFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        listener.onFail();
                    }
                });
    }

    /**
     * Result callback for saveBitmapToCache, always called on the main thread.
     */
    public interface OnListener {
        void onSuccess(String path);

        void onFail();
    }

}
