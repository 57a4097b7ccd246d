// Stand-in for the maker's base library com.viterbi.common: activity base binding its layout and owning a presenter.
package com.viterbi.common.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseActivity<B extends ViewDataBinding, P extends BasePresenter> extends AppCompatActivity {
    protected B binding;
    protected P presenter;
    protected AppCompatActivity mContext;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected void setDataBindingLayout(int layoutId) {
        binding = DataBindingUtil.setContentView(this, layoutId);
        initView();
        bindEvent();
    }

    protected void createPresenter(P presenter) {
        this.presenter = presenter;
    }

    public abstract void initView();

    public abstract void bindEvent();

    public abstract void onClickCallback(View view);

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void networkstateChange(boolean connect) {
    }

    protected void skipAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
