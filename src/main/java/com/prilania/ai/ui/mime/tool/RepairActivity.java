/*
 * Lets the user mark a rectangle on an image and sends that region to a remote repair endpoint,
 * then shows the repaired result and can switch back to the original or save the result. initView
 * sizes the marking overlay rvJump from the bitmap and screen widths and keeps a scale factor in
 * multiple. start reads the marked rectangle and converts it back to bitmap pixels with the same
 * factor before calling the presenter. successPhoto stores the result and hides the overlay. The
 * image is then swapped by the same label toggle that drives the save and restore buttons.
 */
package com.prilania.ai.ui.mime.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.LogUtil;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.databinding.ActivityRepairBinding;
import com.prilania.ai.ui.mime.picture.PictureContract;
import com.prilania.ai.ui.mime.picture.PicturePresenter;

public class RepairActivity extends WrapperBaseActivity<ActivityRepairBinding, PictureContract.Presenter> implements PictureContract.View {

    private Bitmap requestBitmap;
    private String path;
    private Bitmap baseBitmap;
    private int screenWidth;
    /**
     * Integer factor between bitmap pixels and overlay pixels. It is set once in initView and used
     * again in start, so both must use the same width branch.
     */
    private int multiple = 1;
    private ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // This screen finishes only when the launched screen returns data.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {

                RepairActivity.this.finish();

            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_repair);
    }


    @Override
    public void initView() {
        initToolBar("图形修复");
        path = getIntent().getStringExtra("path");
        binding.tvNext.setText("图片修复");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));

        baseBitmap = BitmapFactory.decodeFile(path);
        //获取屏幕总宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        ViewGroup.LayoutParams params = binding.rvJump.getLayoutParams();
        //按屏幕宽度缩放标注区域：大图按倍数缩小，小图按倍数放大
        if (baseBitmap.getWidth() >= screenWidth) {
            // Example with a 1080px screen: a 2000px bitmap gives 2000/1080 + 1 = 2, so the
            // overlay is 1000px wide, always narrower than the screen.
            multiple = (baseBitmap.getWidth() / screenWidth) + 1;

            params.width = baseBitmap.getWidth() / multiple;
            params.height = baseBitmap.getHeight() / multiple;
        } else {
            // With a 1080px screen, a 300px bitmap gives 1080/300 = 3, so multiple is 2 and the
            // overlay is 600px. A 600px bitmap gives 1, so multiple stays 1 and there is no
            // scaling. A 500px bitmap gives 2, so multiple is 1.
            if (screenWidth / baseBitmap.getWidth() > 1) {
                multiple = (screenWidth / baseBitmap.getWidth()) - 1;
            }
            params.width = baseBitmap.getWidth() * multiple;
            params.height = baseBitmap.getHeight() * multiple;
        }
        binding.rvJump.setLayoutParams(params);
        // This listener is never removed, so ivJump follows the overlay's measured size before
        // every draw; a new layout is asked for only when that size has changed. Returning true
        // lets the draw proceed.
        binding.rvJump.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = binding.rvJump.getMeasuredHeight();
                int width = binding.rvJump.getMeasuredWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivJump.getLayoutParams();
                if (layoutParams.width != width || layoutParams.height != height) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    binding.ivJump.setLayoutParams(layoutParams);
                }
                return true;
            }
        });

        // ivJump shows the file itself. The repaired bitmap and baseBitmap are swapped into it
        // later by the toggle.
        Glide.with(mContext).load(path).into(binding.ivJump);

        // The presenter is created only at the end of initView. No click can reach start before
        // then.
        createPresenter(new PicturePresenter(this, mContext));
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (requestBitmap != null) {
                    ImageUtils.save2Album(requestBitmap, Bitmap.CompressFormat.PNG);
                    ToastUtils.showShort(getString(R.string.save_album));
                }
                break;
            case R.id.tv_next:
                // With no result yet the tap sends a repair request. After a result the label text
                // toggles between repaired and original, starting from the "还原" label that
                // successPhoto sets.
                if (requestBitmap == null) {
                    start();
                } else {
                    if (binding.tvNext.getText().toString().equals("一键修复")) {
                        binding.tvNext.setText("还原");
                        binding.ivJump.setImageBitmap(requestBitmap);
                    } else {
                        binding.tvNext.setText("一键修复");
                        binding.ivJump.setImageBitmap(baseBitmap);
                    }
                }
                break;
        }
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void start() {
        // The request is blocked until the overlay reports a submitted rectangle.
        if (!binding.rvJump.isSubmit()) {
            ToastUtils.showShort("请先对需要修复的地方进行标注");
            return;
        }
        int x;
        int y;
        int w;
        int h;
        // Undoes the initView scaling in the same branch: multiply when the overlay was shrunk,
        // divide when it was enlarged. For example, x = 100 on an overlay with multiple 2 maps to
        // 200 in a large bitmap, or 50 in a small one. Division truncates, so small images can
        // lose a pixel.
        if (baseBitmap.getWidth() >= screenWidth) {
            x = binding.rvJump.getIndexX() * multiple;
            y = binding.rvJump.getIndexY() * multiple;
            w = binding.rvJump.getW() * multiple;
            h = binding.rvJump.getH() * multiple;
            LogUtil.e("--------------", binding.rvJump.getIndexX() * multiple + "+===" + binding.rvJump.getIndexY() * multiple);
        } else {
            LogUtil.e("--------------", binding.rvJump.getIndexX() / multiple + "+" + binding.rvJump.getIndexY() / multiple);

            x = binding.rvJump.getIndexX() / multiple;
            y = binding.rvJump.getIndexY() / multiple;
            w = binding.rvJump.getW() / multiple;
            h = binding.rvJump.getH() / multiple;
        }


        // Coordinates and size are sent in bitmap pixels along with the file path.
        presenter.getXiuFu(VUrl.XiuFu, path, x, y, w, h);
    }

    @Override
    public void successPhoto(Bitmap bitmap) {
        // The bitmap is stored as it arrives, with no null check. The overlay is hidden and its
        // rectangle cleared, so no further marking can be done on this screen.
        requestBitmap = bitmap;
        binding.rvJump.setVisibility(View.GONE);
        binding.rvJump.clearRect();
        binding.ivJump.setImageBitmap(requestBitmap);
        ToastUtils.showShort("处理成功");
        binding.tvNext.setText("还原");
    }

    @Override
    public void networkstateChange(boolean b) {
    }
}
