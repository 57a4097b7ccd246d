/*
 * Shows the AI image being generated for a prompt and style, and then the finished picture.
 * startActivity passes the prompt, style and display name as extras; initView reads them, shows
 * the prompt and name, locks the screen behind a spinning progress overlay with startP, and asks
 * the presenter to start generating. successAi unlocks the screen with cancelP and, when it gets a
 * URL, loads the image, blurs it into the background and keeps the bitmap for saving. onDestroy
 * stops the presenter's polling.
 */
package com.prilania.ai.ui.mime.ai;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.PermissionManager;
import com.prilania.ai.R;
import com.prilania.ai.databinding.ActivityAiBinding;
import com.prilania.ai.utils.FastBlurUtility;

public class AiActivity extends WrapperBaseActivity<ActivityAiBinding, AIContract.Presenter> implements  AIContract.View {
    /**
     * Filled from the launching intent in initView; name is only displayed, while prompt and style
     * go to the presenter.
     */
    private String prompt, style,name;
    /**
     * Set only after an image has finished loading; saving does nothing while it is null.
     */
    private Bitmap now_bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_ai);
    }

    public static void startActivity(Context context,String prompt,String style ,String name) {
        Intent intent = new Intent(context, AiActivity.class);
        intent.putExtra("prompt",prompt);
        intent.putExtra("style",style);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        initToolBar("作品详情");
        getTopicTitle().setTextColor(Color.WHITE);
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.icon_back1);
        // The presenter has to exist before getAiUrl is called at the end of this method.
        createPresenter(new AIPresenter(this));
        prompt=getIntent().getStringExtra("prompt");
        style=getIntent().getStringExtra("style");
        name=getIntent().getStringExtra("name");
        binding.tvDescribe.setText(prompt);
        binding.tvFengge.setText(name);
        // The screen is locked before the request starts, so the buttons and the back arrow stay
        // disabled until successAi calls cancelP.
        startP();
        presenter.getAiUrl(prompt,style);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            // Storage permissions are requested first; the bitmap is saved to the album as PNG
            // only when they are granted and an image has loaded.
            PermissionManager.requestPermissions(mContext, new PermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean success) {
                    if (success && now_bitmap != null) {
                        ImageUtils.save2Album(now_bitmap, Bitmap.CompressFormat.PNG);
                        ToastUtils.showShort(getString(R.string.save_album));
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        } else if (id == R.id.update) {
            finish();
        }
    }

    @Override
    public void successAi(String url) {
        // Runs for both outcomes, so the screen unlocks after a failure as well as after a
        // success.
        cancelP();
        if (!StringUtils.isEmpty(url)){
            Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The same bitmap is blurred with radius 10 for the background and shown sharp
                    // in the result view.
                    binding.clMain.setBackground(ImageUtils.bitmap2Drawable(FastBlurUtility.fastblur(resource,10)));
                    binding.ivResult.setImageBitmap(resource);
                    now_bitmap=resource;
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }else {
            ToastUtils.showShort("请求错误，请重试");
        }

    }
    /**
     * Disables save, redo and back, shows the overlay and spins the progress icon at a constant
     * rate, keeping its last frame.
     */
    private void startP() {
        binding.save.setEnabled(false);
        binding.update.setEnabled( false);
        getImageViewLeft().setEnabled(false);
        binding.clProgress.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext,R.anim.rotate_animation);
        operatingAnim.setFillAfter(true);// 设置保持动画最后的状态
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);// 设置插值器，匀速旋转
        binding.ivProgress.startAnimation(operatingAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's timers so no further poll runs for a closed screen.
        presenter.stopPolling();
    }

    /**
     * Undoes startP: it re-enables the three controls, stops the spin and hides the overlay.
     */
    private void cancelP() {
        binding.save.setEnabled(true);
        binding.update.setEnabled(true);
        getImageViewLeft().setEnabled(true);
        binding.ivProgress.clearAnimation();
        binding.clProgress.setVisibility(View.GONE);
    }
}
