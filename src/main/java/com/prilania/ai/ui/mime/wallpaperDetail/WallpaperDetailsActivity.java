/*
 * Screen that shows one wallpaper passed in the "image" extra and saves it to the album on
 * request. initView loads the URL as a bitmap with Glide into a custom target, which both displays
 * it and keeps it in a field. The save click then writes that field out as PNG. Until a load
 * succeeds the field is null and saving does nothing.
 */
package com.prilania.ai.ui.mime.wallpaperDetail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.databinding.ActivityWallpaperDetailBinding;
import com.prilania.ai.entitys.WallpaperEntity;

public class WallpaperDetailsActivity extends WrapperBaseActivity<ActivityWallpaperDetailBinding, BasePresenter> {
    /**
     * Set only on a successful load; the save handler checks it for null.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_wallpaper_detail);
    }

    @Override
    public void initView() {
        initToolBar("壁纸详情");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        // The extra must be a WallpaperEntity; if it is missing, getUrl throws
        // NullPointerException.
        WallpaperEntity entity = (WallpaperEntity) getIntent().getSerializableExtra("image");
        // A CustomTarget is used instead of an ImageView target so the decoded bitmap can be kept
        // for saving as well as shown.
        Glide.with(this).asBitmap().load(entity.getUrl()).error(R.drawable.ic_base_error).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                binding.ivWallpaper.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the error drawable is shown and bitmap stays null, which disables
                // saving.
                binding.ivWallpaper.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void bindEvent() {
        // One listener serves every view the layout wires to it; onClickCallback picks the action
        // by view id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        // Ignores other ids, and ignores presses made before the bitmap arrives.
        if (view.getId() == R.id.save && bitmap != null) {
            ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
            // The toast is shown right after the save call returns.
            ToastUtils.showShort(getString(R.string.save_album));
        }
    }
}
