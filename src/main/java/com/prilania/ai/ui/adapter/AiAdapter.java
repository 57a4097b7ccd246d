/*
 * Binds each AiEntity to a list row showing its name and image, and marks the row at
 * select_position with a bordered background and accent text color, while every other row gets no
 * background and the default color. The selection starts at 0 and is moved through
 * setSelect_position, which redraws the whole list.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.entitys.AiEntity;

import java.util.List;

public class AiAdapter extends BaseRecylerAdapter<AiEntity> {
    private Context context;
    /**
     * Position of the highlighted row; it is not range-checked, so a value outside the list
     * highlights no row.
     */
    private int select_position = 0;

    public AiAdapter(Context context, List<AiEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        holder.setText(R.id.tv_ai, mDatas.get(position).getName());
        if (select_position == position) {
            holder.getView(R.id.iv_ai).setBackgroundResource(R.drawable.shape_ff55_w1_7dp);
            ((TextView) holder.getView(R.id.tv_ai)).setTextColor(context.getColor(R.color.colorFA5EB5));
        } else {
            holder.getView(R.id.iv_ai).setBackground(null);
            ((TextView) holder.getView(R.id.tv_ai)).setTextColor(context.getColor(R.color.colorBlackFF0));
        }
        holder.setImageResource(R.id.iv_ai, mDatas.get(position).getImgRe());
    }

    public void setSelect_position(int select_position) {
        this.select_position = select_position;
        notifyDataSetChanged();
    }
}
