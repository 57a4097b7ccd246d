// Stand-in for the maker's base library com.viterbi.common: activity base with a title bar (back arrow, title, right title) over its layout.
package com.viterbi.common.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WrapperBaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<B, P> {
    private FrameLayout toolBar;
    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;

    @Override
    protected void setDataBindingLayout(int layoutId) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, false);
        setWrappedContent(binding.getRoot());
    }

    // The content fills the screen with room left at its top, so a cleared bar shows the content's own background.
    protected void setWrappedContent(View content) {
        int barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        toolBar = new FrameLayout(this);
        toolBar.setBackgroundColor(Color.WHITE);
        ivLeft = new ImageView(this);
        ivLeft.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        ivLeft.setOnClickListener(v -> finish());
        toolBar.addView(ivLeft, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));
        tvTitle = new TextView(this);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        toolBar.addView(tvTitle, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
        tvRight = new TextView(this);
        tvRight.setPadding(barHeight / 3, 0, barHeight / 3, 0);
        tvRight.setGravity(Gravity.CENTER);
        toolBar.addView(tvRight, new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT, Gravity.END));

        FrameLayout root = new FrameLayout(this);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + barHeight, content.getPaddingRight(), content.getPaddingBottom());
        root.addView(content, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        root.addView(toolBar, new FrameLayout.LayoutParams(MATCH_PARENT, barHeight));
        setContentView(root);
        initView();
        bindEvent();
    }

    protected void initToolBar(String title) {
        tvTitle.setText(title);
    }

    protected TextView getTopicTitle() {
        return tvTitle;
    }

    protected ImageView getImageViewLeft() {
        return ivLeft;
    }

    protected void setToolBarBg(Drawable drawable) {
        toolBar.setBackground(drawable);
    }

    protected void setRightTitleOnClickListener() {
        tvRight.setOnClickListener(this::onClickCallback);
    }
}
