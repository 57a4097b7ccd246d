/*
 * Shows color backgrounds and puts a check mark on the row whose position equals curIndex, hiding
 * it on every other row. setCurIndex moves the mark and redraws all rows, and getCurColor returns
 * the entity at that same index.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;
import android.view.View;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.entitys.ColorEntity;

import java.util.List;

public class ColorBgAdapter extends BaseRecylerAdapter<ColorEntity> {
    private int curIndex = 0;
    public ColorBgAdapter(Context context, List<ColorEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        holder.setImageResource(R.id.iv_bg,mDatas.get(position).getBg());
        if (curIndex == position){
            holder.getImageView(R.id.iv_check).setVisibility(View.VISIBLE);
        }else {
            holder.getImageView(R.id.iv_check).setVisibility(View.GONE);
        }
    }
    /**
     * Calling this with the clicked position keeps the visible check mark and the value of
     * getCurColor in step.
     */
    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
        notifyDataSetChanged();
    }
    /**
     * The default index is 0, so an empty list fails on get.
     */
    public ColorEntity getCurColor() {
       return mDatas.get(curIndex);
    }
}
