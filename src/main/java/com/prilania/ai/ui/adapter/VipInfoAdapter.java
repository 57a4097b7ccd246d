/*
 * Fills one row per AppProductInfo with its id, product name, VIP type, original price and price
 * as text.
 */
package com.prilania.ai.ui.adapter;

import android.content.Context;

import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.ai.R;
import com.prilania.ai.entitys.AppProductInfo;

import java.util.List;

public class VipInfoAdapter extends BaseRecylerAdapter<AppProductInfo> {
    private Context context;
    public VipInfoAdapter(Context context, List<AppProductInfo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        this.context = context;
    }

    @Override
    public void convert(MyRecylerViewHolder holder, int position) {
        AppProductInfo info = mDatas.get(position);
        // Each value is joined to an empty string so numbers and null fields both become text; a
        // null name, for example, shows as the word null.
        holder.setText(R.id.tvIdValue,info.getId()+"");
        holder.setText(R.id.TvNameValue,info.getProduct_name()+"");
        holder.setText(R.id.TvVipTypeValue,info.getVip_type()+"");
        holder.setText(R.id.TvOriginalPriceValue,info.getOriginal_price()+"");
        holder.setText(R.id.TvPriceValue,info.getPrice()+"");
    }
}
