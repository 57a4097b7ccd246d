/*
 * Shows an intro screen for one picture mode, chosen by the "type" extra, then lets the user pick
 * a single photo and forwards it to PictureShowActivity. initView reads the type and sets the
 * header texts. Only for the R.string.fengge mode does it also build a five-column grid of
 * AiEntity items; tapping one stores that item's image resource in fengge_id. Tapping up_picture
 * first requests storage permissions and then opens a one-photo album. A photo of at most 15 MB
 * whose file exists is passed on together with type and the current fengge_id.
 */
package com.prilania.ai.ui.mime.picture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;
import com.prilania.ai.databinding.ActivityPictureAnimBinding;
import com.prilania.ai.entitys.AiEntity;
import com.prilania.ai.ui.adapter.AiAdapter;
import com.prilania.ai.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureAnimActivity extends WrapperBaseActivity<ActivityPictureAnimBinding, BasePresenter> {
    /**
     * Replaced in initView by the intent's "type" extra. It chooses the header texts and is passed
     * on unchanged to PictureShowActivity.
     */
    private String type = "";
    private AiAdapter adapter;
    /**
     * Image resource of the selected style. It starts at R.mipmap.icon_ai3 and is replaced by a
     * grid tap. It is sent as the style extra with every upload, whatever the type, so outside the
     * grid mode it stays at this default.
     */
    private int fengge_id = R.mipmap.icon_ai3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_picture_anim);
    }

    /**
     * Builds the explicit intent carrying the "type" extra that initView reads back. A
     * mode-specific header is set only when the value equals one of the R.string mode labels
     * checked there.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, PictureAnimActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        initToolBar(type);
        getTopicTitle().setTextColor(Color.WHITE);
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.icon_back1);
        // Only the R.string.fengge and R.string.katong labels change the header; any other type
        // keeps the layout's defaults. The style grid is built only in the R.string.fengge mode.
        if (type.equals(getString(R.string.fengge))) {
            binding.t1.setText(getText(R.string.a_picture_fenge));
            binding.t2.setText(getText(R.string.fenge_info));
            initRy();

        }
        if (type.equals(getString(R.string.katong))) {
            binding.t1.setText(getText(R.string.a_katong_fenge));
            binding.t2.setText(getText(R.string.katong_info));
            binding.iv1.setImageResource(R.mipmap.icon_katong_bg);
        }
    }

    @Override
    public void bindEvent() {
        // A single listener on the binding; onClickCallback tells the clicked views apart by id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.up_picture) {
            // The album opens only after both storage permissions are granted. A refusal shows the
            // R.string.permission toast and nothing else.
            PermissionManager.requestPermissions(mContext, new PermissionManager.PermissionListener() {
                @Override
                public void requestResult(boolean granted) {
                    if (granted) {
                        // setCount(1) limits the choice to one photo, which is why the callback
                        // reads only photos.get(0).
                        EasyPhotos.createAlbum(mContext, false, true, GlideEngine.getInstance())
                                .setCount(1)
                                .setFileProviderAuthority("com.txjlj.ztxtsqfileprovider")
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // The limit is 15 * 1024 * 1024 = 15,728,640 bytes, and a
                                        // photo of exactly that size passes. A larger photo, an
                                        // empty path and a path whose file no longer exists all
                                        // get the same R.string.limit_size toast.
                                        if (photos.get(0).size <= 15 * 1024 * 1024 &&
                                                !StringUtils.isEmpty(photos.get(0).path)
                                                && new File(photos.get(0).path).exists()) {
                                            PictureShowActivity.startActivity(mContext, photos.get(0).path, type, fengge_id);
                                        } else {
                                            ToastUtils.showShort(getString(R.string.limit_size));
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        ToastUtils.showShort(getString(R.string.permission));
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Swaps the static image for the style grid. INVISIBLE hides iv1 but keeps its space in the
     * layout.
     */
    private void initRy() {
        binding.iv1.setVisibility(View.INVISIBLE);
        binding.ry.setVisibility(View.VISIBLE);
        List<AiEntity> list = InfoProvide.getAiAll();
        adapter = new AiAdapter(mContext, list, R.layout.item_ai);
        // Five columns scrolling vertically, with ItemDecorationPading(10) adding spacing around
        // the items.
        binding.ry.setLayoutManager(new GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false));
        binding.ry.setAdapter(adapter);
        binding.ry.addItemDecoration(new ItemDecorationPading(10));
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<AiEntity>() {
            @Override
            public void onItemClick(View view, int position, AiEntity entity) {
                // Replaces the previous choice with the tapped item's image resource and lets the
                // adapter mark that position as selected. The next upload sends this value.
                fengge_id = entity.getImgRe();
                adapter.setSelect_position(position);
            }
        });
    }


}
