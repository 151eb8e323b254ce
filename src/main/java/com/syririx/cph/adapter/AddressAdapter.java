/*
 * Supplies BaseRecyclerAdapter with the data-row half: it inflates item_address and fills it from
 * a PositionEntity, while the base class handles any header row and item clicks.
 */
package com.syririx.cph.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.lib.PositionEntity;

/**
 * 地址列表(搜索历史、输入提示、POI 结果): 每行显示名称和地址, 没有地址时隐藏地址行
 */
public class AddressAdapter extends BaseRecyclerAdapter<PositionEntity> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params; the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int realPosition, PositionEntity data) {
        AddressHolder holder = (AddressHolder) viewHolder;
        holder.textName.setText(data.name);
        holder.textAddress.setText(data.address);
        // Set on every bind because holders are reused: a row that hid its address for one entry
        // must show it again for the next.
        holder.textAddress.setVisibility(TextUtils.isEmpty(data.address) ? View.GONE : View.VISIBLE);
    }

    static class AddressHolder extends Holder {
        final TextView textName;
        final TextView textAddress;

        AddressHolder(View itemView) {
            super(itemView);
            textName = (TextView) itemView.findViewById(R.id.text_name);
            textAddress = (TextView) itemView.findViewById(R.id.text_address);
        }
    }
}
