/*
 * Shows an image file named in the launching intent on a GPUImageView, lets the user apply named
 * filters from a horizontal list, and saves the filtered result as a PNG. show builds the intent,
 * initView decodes the file and fills the filter list, and bindEvent wires the list, the tabs and
 * the save button. The tab bar switches between the save control and the filter list. Filtering
 * and saving both act on the same ivMain view, so the saved picture carries the filter most
 * recently applied.
 */
package com.prilania.ai.ui.mime.id;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbFileUtil;
import com.viterbi.common.widget.view.ItemDecorationPading;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;
import com.prilania.ai.databinding.ActivityPrepareBinding;
import com.prilania.ai.ui.adapter.FilterAdapter;
import com.prilania.ai.utils.VTBTimeUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PrepareViewActivity extends WrapperBaseActivity<ActivityPrepareBinding, BasePresenter> {

    /**
     * Decoded once in initView from the intent path. The same instance goes to both the main view
     * and the filter adapter.
     */
    private Bitmap bitmap;
    private FilterAdapter filterAdapter;

    /**
     * Callers pass the path of an image file already on disk. It travels under the "makedFilePath"
     * key, which initView reads back.
     */
    public static void show(Context context, String makedFilePath) {
        Intent intent = new Intent(context, PrepareViewActivity.class);
        intent.putExtra("makedFilePath",makedFilePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_prepare);
    }

    @Override
    public void initView() {
        initToolBar("照片预览");
        getImageViewLeft().setImageResource(R.mipmap.icon_back2);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("makedFilePath"));
        binding.ivMain.setImage(bitmap);
        initAllBgRv();
    }


    /**
     * Builds the list from seven fixed labels. Each label is later passed as-is to
     * InfoProvide.getFilter, so these strings are the keys that pick a filter.
     */
    private void initAllBgRv() {
        List<String> list =new ArrayList<>();
        list.add("创新");
        list.add("流年");
        list.add("淡雅");
        list.add("怡尚");
        list.add("优格");
        list.add("胶片");
        list.add("黑白");

        filterAdapter = new FilterAdapter(mContext, list, R.layout.item_filter,bitmap);
        binding.ryFilter.setAdapter(filterAdapter);
        // The list scrolls horizontally and is not reversed.
        binding.ryFilter.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        binding.ryFilter.addItemDecoration(new ItemDecorationPading(15));

    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // Relies on initView having already created filterAdapter. Tapping an item replaces the
        // filter on ivMain rather than adding to it.
        filterAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener<String>() {
            @Override
            public void onItemClick(View itemView, int pos, String item) {
                binding.ivMain.setFilter(InfoProvide.getFilter(mContext,item));
            }
        });

        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the save control and hides the filter list, and every other tab does
                // the reverse, so the two panels are never visible together.
                if(tab.getPosition()==0){
                    binding.saveContainer.setVisibility(View.VISIBLE);
                    binding.llFilter.setVisibility(View.GONE);
                }else{
                    binding.saveContainer.setVisibility(View.GONE);
                    binding.llFilter.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        // The file goes under the base path for the "picId" folder and is named from the current
        // date string plus ".png". The callback runs once the file is written.
        if(view.getId()== R.id.save_container){
            binding.ivMain.saveToPictures(VtbFileUtil.getBaseFilePath(mContext,"picId"), VTBTimeUtils.getNowDate() + ".png", new GPUImageView.OnPictureSavedListener() {
                @Override
                public void onPictureSaved(Uri uri) {
                    //图片保存图库后通知系统更新图库
                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastUtils.showShort(getString(R.string.save_album));
                }
            });

        }
    }

    @Override
    public void networkstateChange(boolean connect) {

    }
}
