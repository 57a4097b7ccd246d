/*
 * Result screen that creates a PicturePresenter, starts one request chosen by the "type" extra and
 * shows the bitmap it returns. The R.string.dongman and R.string.katong types upload the photo
 * path to their VUrl endpoints. R.string.fengge also decodes the "style" resource and sends it as
 * the style image. successPhoto keeps the bitmap so the save button can write it to the album; the
 * update button just closes the screen.
 */
package com.prilania.ai.ui.mime.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.viterbi.common.base.WrapperBaseActivity;
import com.prilania.ai.R;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.databinding.ActivityPictureShowBinding;

public class PictureShowActivity extends WrapperBaseActivity<ActivityPictureShowBinding, PictureContract.Presenter> implements PictureContract.View {
    /**
     * Stays null until successPhoto delivers a non-null result, and save does nothing before then.
     */
    private Bitmap bitmap;
    private String path;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_picture_show);
    }

    /**
     * style is an image resource id, and only the R.string.fengge type reads it.
     */
    public static void startActivity(Context mContext, String path, String type, int style) {
        Intent intent = new Intent(mContext, PictureShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        intent.putExtra("style", style);
        mContext.startActivity(intent);
    }

    @Override
    public void initView() {
        // The presenter has to exist before the type checks below call it.
        createPresenter(new PicturePresenter(this, mContext));
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");
        initToolBar(type);
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        if (type.equals(getString(R.string.dongman))) {
            presenter.getPhotoUrl(path, VUrl.DongMan);
        }
        if (type.equals(getString(R.string.fengge))) {
            // Falls back to R.mipmap.icon_ai3, the same default that PictureAnimActivity starts
            // with.
            int style = getIntent().getIntExtra("style", R.mipmap.icon_ai3);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), style);
            presenter.getFengGe(VUrl.FengGe, path, bitmap);
        }

        if (type.equals(getString(R.string.katong))) {
            presenter.getPhotoUrl(path, VUrl.KaTong);
        }

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.update) {
            finish();
        } else if (view.getId() == R.id.save) {
            if (bitmap != null) {
                // The album copy is written as PNG, regardless of how the result image was
                // received.
                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                ToastUtils.showShort(getText(R.string.save_album));
            }
        }
    }

    @Override
    public void successPhoto(Bitmap bitmap) {
        // Hides the base activity's loading dialog. The presenter's own dialog has already been
        // hidden before this callback runs.
        hideLoading();
        if (bitmap != null) {
            this.bitmap = bitmap;
            binding.ivResult.setImageBitmap(bitmap);
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
