/*
 * Shows an image file and sends it to a remote processing endpoint picked from the tool name
 * passed to startActivity, then lets the user switch between the result and the original and save
 * the result. initView decodes the file and uses the name to choose the tv_next label and the
 * endpoint in url. A tv_next tap waits for the event manager callback, then either asks the
 * presenter for a result or toggles the shown image. requestBitmap is the shared state: it stays
 * null until successPhoto stores a result, and that null check decides what both buttons do.
 */
package com.prilania.ai.ui.mime.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.prilania.ai.R;
import com.prilania.ai.common.VUrl;
import com.prilania.ai.databinding.ActivityPicToolBinding;
import com.prilania.ai.ui.mime.picture.PictureContract;
import com.prilania.ai.ui.mime.picture.PicturePresenter;

public class PicToolActivity extends WrapperBaseActivity<ActivityPicToolBinding, PictureContract.Presenter> implements PictureContract.View {
    private Bitmap baseBitmap;
    private String path;
    private String url;
    private String name;
    /**
     * Result from the presenter. While it is null, save does nothing and tv_next sends a request
     * instead of toggling.
     */
    private Bitmap requestBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_pic_tool);
    }

    /**
     * Both extras are read back in initView. The name is the toolbar title and also selects the
     * label and endpoint, so it must equal one of the tool string resources to get an endpoint.
     */
    public static void startActivity(Context context, String path, String name) {
        Intent intent = new Intent(context, PicToolActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        createPresenter(new PicturePresenter(this, mContext));
        path = getIntent().getStringExtra("path");
        name = getIntent().getStringExtra("name");

        // The original is decoded from the same path again when restoring, so the file must still
        // exist then.
        baseBitmap = BitmapFactory.decodeFile(path);
        binding.ivShow.setImageBitmap(baseBitmap);

        initToolBar(name);
        // Tools 2 to 4 each have their own label and endpoint. Any other name gets the koutu
        // label, and url is assigned only for tools 5 to 8; otherwise it stays null.
        if (name.equals(getString(R.string.text_tool2))) {
            binding.tvNext.setText(getText(R.string.key_meihua));
            url = VUrl.MeiHua;
        } else if (name.equals(getString(R.string.text_tool3))) {
            binding.tvNext.setText(getText(R.string.key_shangse));
            url = VUrl.ShangSe;
        } else if (name.equals(getString(R.string.text_tool4))) {
            binding.tvNext.setText(getText(R.string.key_qingxi));
            url = VUrl.Qingxi;
        } else {
            binding.tvNext.setText(getText(R.string.key_koutu));
            if (name.equals(getString(R.string.text_tool5))) {
                url = VUrl.TongYong_KouTu;
            } else if (name.equals(getString(R.string.text_tool6))) {
                url = VUrl.Touxiang_KouTu;
            } else if (name.equals(getString(R.string.text_tool7))) {
                url = VUrl.RenXiang_KouTu;
            } else if (name.equals(getString(R.string.text_tool8))) {
                url = VUrl.WenTi_KouTu;
            }
        }
        VTBEventMgr.getInstance().statEventActivity(this);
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
                // The request or toggle runs inside eventFinish, so nothing happens until the
                // event manager calls back.
                VTBEventMgr.getInstance().statEventCommon(this, new VTBEventMgr.EventCallback() {
                    @Override
                    public void eventFinish() {
                        if (requestBitmap == null) {
                            presenter.getPhotoUrl(path, url);
                        } else {
                            // Once a result exists, the label text drives the toggle. successPhoto
                            // sets "还原", so the first tap restores the original and the next one
                            // shows the result again.
                            if (binding.tvNext.getText().toString().equals("一键修复")) {
                                binding.tvNext.setText("还原");
                                binding.ivShow.setImageBitmap(requestBitmap);
                            } else {
                                binding.tvNext.setText("一键修复");
                                baseBitmap = BitmapFactory.decodeFile(path);
                                binding.ivShow.setImageBitmap(baseBitmap);
                            }
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void successPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            requestBitmap = bitmap;
            binding.ivShow.setImageBitmap(bitmap);
            binding.tvNext.setText("还原");
        }
    }

    @Override
    public void hideLoading() {
    }
}
