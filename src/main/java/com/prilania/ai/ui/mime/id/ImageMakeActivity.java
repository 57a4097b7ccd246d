/*
 * Takes a photo path and a background colour, asks MakePresenter for a processed image with that
 * background, and lets the user apply smoothing and whitening before saving. getImgBg is answered
 * through successPhoto, which stores the result as the untouched base (mCurOriginBitmap) and the
 * current image (curBitmap). Slider changes and a new background colour both start from that base
 * again, so effects never stack. Saving draws the stickers from the sticker panel onto curBitmap,
 * writes a JPEG to the cache directory on an io thread, opens PrepareViewActivity with its path
 * and closes this screen. The many empty MakeContract.View and MakeBottom.Callback methods are
 * left without behaviour here.
 */
package com.prilania.ai.ui.mime.id;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.databinding.ActivityImageMakeBinding;
import com.prilania.ai.entitys.Card;
import com.prilania.ai.entitys.ColorEntity;
import com.prilania.ai.utils.FileUtils;
import com.prilania.ai.widget.view.make.ImageViewTouchBase;
import com.prilania.ai.widget.view.make.MakeBottom;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * 形象照
 */
public class ImageMakeActivity extends WrapperBaseActivity<ActivityImageMakeBinding, MakeContract.Presenter>
        implements MakeContract.View, MakeBottom.Callback {
    /**
     * Source photo path from the intent; it is sent again every time a new background colour is
     * chosen.
     */
    private String mPath;

    /**
     * Replaced in initView by the "color" extra, which is what the first request uses.
     */
    private ColorEntity curColorBg = ColorEntity.getDefault();
    /**
     * Last slider values. 0 and 1 are the starting values that successPhoto compares against: a
     * new base is processed again only when a slider has been moved away from them.
     */
    private int mopiPro = 0;
    private int meiBaiPro = 1;
    /**
     * Base bitmap from the presenter; bitmapBeauty always reads this one, so each slider move
     * starts from the unprocessed image.
     */
    private Bitmap mCurOriginBitmap;

    /**
     * The image that is saved: the base at first, then each beauty result once it is shown, then
     * the composite with stickers.
     */
    private Bitmap curBitmap;
    /**
     * Set to true once a beauty result has been shown or a sticker has been drawn in doSave.
     */
    boolean hadMake = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_image_make);
    }

    @Override
    public void initView() {

        initToolBar("形象照");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.black));
        setToolBarBg(null);
        // The presenter must exist before requestImgBg below calls it.
        createPresenter(new MakePresenter(this, mContext));
        mPath = getIntent().getStringExtra("path");
        curColorBg = (ColorEntity) getIntent().getSerializableExtra("color");
        binding.bottomMake.setEvent(this);
        binding.bottomMake.goneHuanZ();
        requestImgBg(mPath);
    }

    @Override
    public void bindEvent() {
        setRightTitleOnClickListener();
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if(view.getId() == R.id.save) {
            onSave();
        }
    }

    private void requestImgBg(String filePath) {
        // The colour is sent without its "#", e.g. "#FFFFFF" becomes "FFFFFF".
        String curColor = curColorBg.getColor().replace("#", "");
        presenter.getImgBg(VUrl.RenXiang_KouTu, filePath, curColor);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void successPhoto(Bitmap bitmap) {
        binding.ivMain.setImageBitmap(bitmap);
        // A new base replaces both references, so curBitmap never keeps a result made from an
        // older background.
        mCurOriginBitmap = bitmap;
        curBitmap = bitmap;
        // Applies the current slider values again, so a background change keeps the beauty look
        // the user chose.
        if (mopiPro != 0 || meiBaiPro != 1) {
            bitmapBeauty(mopiPro, meiBaiPro);
        }
    }

    @Override
    public void getCardBgSuccess(IdPhotoData data) {

    }

    @Override
    public void onSizeConfirm(Card data) {

    }

    @Override
    public boolean onBgColorConfirm(ColorEntity color ,int pos){
        // A new colour needs a new server image, so the same source path is requested again;
        // returning true tells MakeBottom the choice was accepted.
        curColorBg = color;
        requestImgBg(mPath);
        return true;
    }

    @Override
    public void onFilterConfirm(GPUImageFilter fiter) {

    }

    @Override
    public void onProgressChange(int mopiprogress, int meiBaiProgress) {
        // Kept so that a later successPhoto can apply the same values to a new base.
        mopiPro = mopiprogress;
        meiBaiPro = meiBaiProgress;
        bitmapBeauty(mopiprogress, meiBaiProgress);
    }

    private Bitmap getOriginBitmap(){
        return mCurOriginBitmap;
    }

    @Override
    public void onGuangXiaoProgress(float pixelGuangxiao, float pixelDuibi) {

    }

    private void bitmapBeauty(int mopiprogress, int meiBaiProgress) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Read on the io thread when the work runs, so it uses whichever base was stored
                // last.
                Bitmap target = getOriginBitmap();
                if (null == target) {
                    emitter.onError(new NullPointerException("图片为空"));
                    return;
                }
                // With both values at 0 the base is shown as it is, without making a copy.
                if (meiBaiProgress == 0 && mopiprogress == 0) {
                    emitter.onNext(target);
                    return;
                }
                // handleSmoothAndWhiteSkin works on the bitmap it is given, so it runs on an
                // ARGB_8888 copy and mCurOriginBitmap stays as it came from the presenter.
                Bitmap copy = target.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bitmap = Bitmap.createBitmap(copy);
                PhotoProcessing.handleSmoothAndWhiteSkin(bitmap, mopiprogress, meiBaiProgress);
                emitter.onNext(bitmap);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                            hideLoading();
                            // curBitmap and hadMake change only after the view reports onSucc, so
                            // saving uses the image the user actually sees.
                            binding.ivMain.setImageBitmap(bitmap, new ImageViewTouchBase.CallBack() {
                                @Override
                                public void onSucc() {
                                    binding.ivMain.setVisibility(View.VISIBLE);
                                    curBitmap = bitmap;
                                    hadMake = true;
                                }
                            });
                        },
                        throwable -> {
                            // Reached when no base exists yet or processing throws; the image
                            // shown before stays as it was.
                            hideLoading();
                            ToastUtils.showShort("图片异常（建议更换图片）");
                        });
    }

    @Override
    public void onStickerCheck(String path) {

    }

    @Override
    public void onStickerCheck(String path, int position) {

    }

    @Override
    public void setLvJinVisibility(boolean visibility) {

    }

    @Override
    public void onStickerClear() {

    }

    @Override
    public void onFuzFunClick() {

    }

    private void onSave() {
        // Before the first result arrives there is nothing to save.
        if (curBitmap == null) {
            return;
        }
        doSave();
    }

    private void doSave() {
        // Stickers are positioned in view coordinates. The inverted view matrix maps them into
        // bitmap pixels: if the image is shown at 2x, each sticker gets an extra 0.5x scale.
        // Each sticker is drawn through a mapped copy, so its own matrix stays as shown.
        Matrix outerMatrix = binding.ivMain.getImageViewMatrix();
        // A mutable ARGB_8888 copy is needed for the Canvas; the stickers are drawn onto it and
        // not onto the displayed bitmap.
        Bitmap copy = Bitmap.createBitmap(curBitmap).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);

        float[] values = new float[9];
        outerMatrix.getValues(values);
        Matrix3 imageViewMatrix = new Matrix3(values);
        Matrix3 inverseMatrix = imageViewMatrix.inverseMatrix();
        Matrix matrix = new Matrix();
        matrix.setValues(inverseMatrix.getValues());
        // LinkedHashMap keeps insertion order, so stickers added later are drawn over earlier
        // ones.
        LinkedHashMap<Integer, StickerItem> addItems = binding.stickerPanel.getBank();
        for (Integer id : addItems.keySet()) {
            StickerItem item = addItems.get(id);
            Matrix mapped = new Matrix(item.matrix);
            mapped.postConcat(matrix);
            canvas.drawBitmap(item.bitmap, mapped, null);
            hadMake = true;
        }
        // saveBitmapToCache reads the curBitmap field, so the composite must be stored there
        // first.
        curBitmap = copy;
        saveBitmapToCache(mContext, new MakeActivity.OnListener() {
            @Override
            public void onSuccess(String url) {
                PrepareViewActivity.show(mContext,url);
                finish();
            }

            @Override
            public void onFail() {
                ToastUtils.showShort("保存失败");
            }
        });
    }

    private void saveBitmapToCache(Context context, MakeActivity.OnListener listener) {
        // The empty item only starts the chain so that the file work in map runs on the io thread.
        Observable.just("").map(it -> {
            //文件名
            String filename = "JPEG_down" + System.currentTimeMillis() + ".jpg";

            //文件夹
            File pictureFolder = getCacheDir();
            // 缓存目录不存在时先创建
            if (!pictureFolder.exists()) {
                if (!pictureFolder.mkdirs()) {
                    // In RxJava 3 a null returned from map becomes a NullPointerException, so this
                    // case reaches the error consumer and onFail.
                    return null;
                }
            }
            // The current time in milliseconds makes each file name differ, e.g.
            // "JPEG_down1700000000000.jpg".
            File file = new File(pictureFolder, filename);
            return FileUtils.saveBitmapFile(curBitmap, file);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Throwable {
                        // A null result or an error is reported as onFail; a saved file's
                        // absolute path goes to PrepareViewActivity.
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

    @Override
    public void networkstateChange(boolean connected) {

    }
}
