/*
 * Lets the user pick one photo from the album, choose a background colour and, when the "name"
 * extra equals "证件照", a print size, then hands these choices to the next screen. The same "name"
 * value is the toolbar title and picks the mode: initView shows either the size row or the
 * alternative texts, and the start button sends to MakeActivity (with a Card) or to
 * ImageMakeActivity (without). The album callback fills path, the size pop calls back into
 * baseOnClick to update now_card and single_position, and the colour adapter keeps its own current
 * selection. The start button does nothing beyond a toast until a photo has been chosen.
 */
package com.prilania.ai.ui.mime.id;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.PermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;
import com.prilania.ai.databinding.ActivityIdphotoBinding;
import com.prilania.ai.entitys.Card;
import com.prilania.ai.entitys.ColorEntity;
import com.prilania.ai.ui.adapter.ColorBgAdapter;
import com.prilania.ai.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件照功能
 */
public class IDPhotoActivity extends WrapperBaseActivity<ActivityIdphotoBinding, BasePresenter>
        implements BaseAdapterOnClick {

    /**
     * Read once in initView from the "name" extra and compared with "证件照" again in
     * onClickCallback, so both places must agree on the mode.
     */
    private String name;
    /**
     * Set only when the album returns a non-empty path to a file that exists; while null, start
     * only shows a toast.
     */
    private String path;

    private ColorBgAdapter adapter;
    private SingleSelectedPop pop;
    private List<SingleSelectedEntity> list_size;
    /**
     * Index into list_size of the current size; it is passed to the pop as the preselected entry.
     */
    private int single_position = 0;
    /**
     * Defaults to card "1", the key of list_size entry 0, so the default index and default card
     * match until the user picks another size.
     */
    private Card now_card = InfoProvide.getCard("1");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_idphoto);
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        initToolBar(name);
        getTopicTitle().setTextColor(Color.WHITE);
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.icon_back1);

        // Colours are set up in both modes, because both targets receive the adapter's current
        // colour.
        initColors();

        // Only the "证件照" mode offers sizes; the other mode hides the size row and swaps in its own
        // title and description texts.
        if (name.equals("证件照")) {
            initSize();
            binding.clSize.setVisibility(View.VISIBLE);
        } else {
            binding.clSize.setVisibility(View.GONE);
            binding.t1.setText(getString(R.string.a_id_image));
            binding.t2.setText(getString(R.string.id_image_info));
            binding.t3.setText(getString(R.string.id_image_introduce));
        }

        VTBEventMgr.getInstance().statEventActivity(this);
    }

    /**
     * Only this method creates pop and list_size, so both stay null outside the "证件照" mode. Each
     * entry's key is passed to InfoProvide.getCard when chosen, and its index becomes
     * single_position.
     */
    private void initSize() {
        pop = new SingleSelectedPop(mContext);
        list_size = new ArrayList<>();
        list_size.add(new SingleSelectedEntity("1", "一寸( 25mm*35mm )"));
        list_size.add(new SingleSelectedEntity("2", "二寸( 35mm*49mm )"));
        list_size.add(new SingleSelectedEntity("3", "小一寸( 22mm*32mm )"));
        list_size.add(new SingleSelectedEntity("4", "小二寸( 35mm*45mm )"));
        list_size.add(new SingleSelectedEntity("5", "三寸( 54mm*84mm )"));
        list_size.add(new SingleSelectedEntity("6", "四寸( 76mm*102mm )"));
        list_size.add(new SingleSelectedEntity("7", "五寸( 89mm*127mm )"));
    }
    /**
     * Fills a horizontal list with the colours from InfoProvide.getColorData and moves the
     * adapter's selection on each tap.
     */
    private void initColors() {
        List<ColorEntity> colorEntities = InfoProvide.getColorData();
        //RecyclerView的相关设置
        adapter = new ColorBgAdapter(mContext, colorEntities, R.layout.item_editphoto_color);
        binding.ryColor.setAdapter(adapter);
        binding.ryColor.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<ColorEntity>() {
            @Override
            public void onItemClick(View view, int position, ColorEntity item) {
                // The adapter keeps the current choice; getCurColor() is what start sends as the
                // "color" extra, which ImageMakeActivity reads back as a ColorEntity.
                adapter.setCurIndex(position);
            }
        });
    }

    @Override
    public void bindEvent() {
        // One listener for every clickable view in the layout; onClickCallback tells them apart by
        // view id.
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv1:
                // The album opens only if both storage permissions are granted; any refusal shows
                // the permission toast instead.
                PermissionManager.requestPermissions(mContext, new PermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean allGrant) {
                        if (allGrant) {
                            // setCount(1) limits the pick to a single photo, which is why only
                            // photos.get(0) is read.
                            EasyPhotos.createAlbum(mContext, false, true, GlideEngine.getInstance()).setCount(1)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            // The preview and path are updated only for an
                                            // existing file, so a failed pick keeps the previous
                                            // photo and path.
                                            if (!StringUtils.isEmpty(photos.get(0).path)) {
                                                if (new File(photos.get(0).path).exists()) {
                                                    Glide.with(mContext).load(photos.get(0).path).into(binding.iv1);
                                                    path = photos.get(0).path;
                                                }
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
                break;
            case R.id.size_select:
                // Passing this as the listener routes the user's choice to baseOnClick; the
                // current entry is shown as selected.
                pop.showPop(view, list_size, list_size.get(single_position) , this);
                break;
            case R.id.start:
                // Without a chosen photo there is nothing to send to either target screen.
                if (StringUtils.isEmpty(path)) {
                    ToastUtils.showShort(getString(R.string.select_photos));
                    return;
                }
                Bundle bundle = new Bundle();
                // Both branches send "path" and "color"; the "证件照" mode also sends the chosen Card
                // as "makeCard".
                if (name.equals("证件照")) {
                    bundle.putSerializable("makeCard", now_card);
                    bundle.putString("path", path);
                    bundle.putSerializable("color", adapter.getCurColor());
                    skipAct(MakeActivity.class, bundle);
                } else {
                    bundle.putString("path", path);
                    bundle.putSerializable("color", adapter.getCurColor());
                    skipAct(ImageMakeActivity.class, bundle);
                }
                break;
        }
    }


    /**
     * Called by the size pop. The index, the Card looked up by the entry's key, and the label are
     * updated together, so the pop's preselection, what start sends and what the user sees stay in
     * step; e.g. position 1 gives key "2" and the label "二寸( 35mm*49mm )".
     */
    @Override
    public void baseOnClick(View view, int position, Object item) {
        single_position = position;
        now_card = InfoProvide.getCard( list_size.get(position).getKey());
        binding.sizeSelect.setText(list_size.get(position).getName());
    }

}
