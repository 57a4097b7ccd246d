/*
 * Shows each wallpaper by loading its URL into the row image through the view holder's tagged
 * Glide helper, with rounded corners and no disk cache.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.entitys.WallpaperEntity;

import java.util.List;

public class WallpaperAdapter extends BaseRecylerAdapter<WallpaperEntity> {
    private Context context;

    public WallpaperAdapter(Context context, List<WallpaperEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // Images get 30 px rounded corners and skip the disk cache.
        RoundedCorners roundedCorners = new RoundedCorners(30);
        // The options are rebuilt on every bind; with DiskCacheStrategy.NONE an image that is no
        // longer in memory is loaded from its URL again when its row is shown.
        RequestOptions options1 = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.NONE);
        holder.setImageByUrlHasTag(context, R.id.iv,
                mDatas.get(position).getUrl(),
                options1);
    }
}
