/*
 * Renders one GPUImage preview per filter name, each applying its named filter to the bitmap given
 * to the constructor and captioned with that name.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.common.InfoProvide;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter extends BaseRecylerAdapter<String> {

    private Bitmap bitmap;

    public FilterAdapter(Context context, List<String> mDatas, int layoutId, Bitmap b) {
        super(context, mDatas, layoutId);
        this.bitmap = b;
    }


    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        // Every bind sets the image and the filter again, so a recycled view always shows its new
        // row's filter.
        GPUImageView imageView = (GPUImageView) holder.getView(R.id.filter_iv);
        imageView.setImage(bitmap);
        imageView.setFilter(InfoProvide.getFilter(imageView.getContext(), mDatas.get(position)));

        holder.setText(R.id.filter_tv, mDatas.get(position));
    }
}
