/*
 * Third tab showing a three-column wallpaper grid loaded from a bundled JSON asset, with two
 * buttons that open IDPhotoActivity with different names. initView creates the adapter and fills
 * it from new_wallpaper_data.json through Gson. bindEvent then attaches an item click that passes
 * the tapped WallpaperEntity to the details screen.
 */
package com.prilania.ai.ui.mime.main.fra;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.ai.R;
import com.prilania.ai.databinding.FraMainThreeBinding;
import com.prilania.ai.entitys.WallpaperEntity;
import com.prilania.ai.ui.adapter.WallpaperAdapter;
import com.prilania.ai.ui.mime.id.IDPhotoActivity;
import com.prilania.ai.ui.mime.wallpaperDetail.WallpaperDetailsActivity;

import java.util.List;

public class ThreeMainFragment extends BaseFragment<FraMainThreeBinding, BasePresenter> {

    private WallpaperAdapter adapter;

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }

    @Override
    public void initView() {
        initData();
        VTBEventMgr.getInstance().statEventExpress(getActivity(), binding.container5);
    }

    private void initData(){
        // The adapter starts with no list and is filled by addAllAndClear once the asset has been
        // parsed.
        adapter = new WallpaperAdapter(mContext, null, R.layout.item_wallpaper);
        binding.ryWallpaper.setAdapter(adapter);
        binding.ryWallpaper.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        binding.ryWallpaper.addItemDecoration(new ItemDecorationPading(10));
        // The TypeToken keeps the generic element type, so Gson builds WallpaperEntity objects
        // instead of untyped maps.
        List<WallpaperEntity> list = GsonUtils.fromJson(ResourceUtils.readAssets2String("new_wallpaper_data.json"), new TypeToken< List<WallpaperEntity>>() { }.getType());
        // Replaces the existing items instead of appending to them.
        adapter.addAllAndClear(list);
    }

    @Override
    public void onResume() {
        super.onResume();
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<WallpaperEntity>() {
            @Override
            public void onItemClick(View view, int position, WallpaperEntity o) {
                Bundle bundle = new Bundle();
                // The whole entity is passed as a Serializable under the "image" key.
                bundle.putSerializable("image", o);
                skipAct(WallpaperDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()){
            // Both buttons open the same activity and differ only in the name extra that skipMake
            // passes.
            case R.id.iv_id:
                skipMake("证件照");
                break;
            case R.id.iv_image:
                skipMake("形象照");
                break;
        }
    }

    private void skipMake(String name){
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        skipAct(IDPhotoActivity.class, bundle);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_three;
    }
}
