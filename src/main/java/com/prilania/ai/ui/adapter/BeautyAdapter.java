/*
 * Binds each BeautyEntity to a row by setting its name as text and its background image resource;
 * it keeps no selection or other state of its own.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;

import java.util.List;

public class BeautyAdapter extends BaseRecylerAdapter<BeautyEntity> {
    public BeautyAdapter(Context context, List<BeautyEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }


    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        holder.setText(R.id.tv_beauty, mDatas.get(position).getName());

        holder.setImageResource(R.id.iv_beauty, mDatas.get(position).getBg());
    }
}
