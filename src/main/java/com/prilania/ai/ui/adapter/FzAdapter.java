/*
 * Binds clothing entities to rows, loading the picture with Glide from the app's assets when a
 * source path is set and from a drawable resource otherwise, and colors the name of the chosen row
 * with the accent color. The choice lives in cur, read through getCur and changed through setCur,
 * which redraws all rows.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.entitys.ClothesEntity;

import java.util.List;

public class FzAdapter extends BaseRecylerAdapter<ClothesEntity> {
    private Context context;

    public FzAdapter(Context context, List<ClothesEntity> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    /**
     * -1 means no row is chosen, since no adapter position equals it.
     */
    private int cur = -1;

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        if (!TextUtils.isEmpty(mDatas.get(position).getSrcId())){
            Glide.with(context).load(Uri.parse("file:///android_asset/"+mDatas.get(position).getSrcId()))
                    .into((ImageView) holder.getView(R.id.iv));
        }else {
            holder.setImageResource(R.id.iv, mDatas.get(position).getBg());
        }
        holder.setText(R.id.tv_name, mDatas.get(position).getName());
        if (cur == holder.getAdapterPosition())
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setTextColor(context.getColor(R.color.colorFA5EB5));
        else
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setTextColor(context.getColor(R.color.colorBlackFF0));

    }

    public void setCur(int cur) {
        this.cur = cur;
        notifyDataSetChanged();
    }

    public int getCur() {
        return this.cur;
    }
}
