/*
 * Binds ParkingLot items to card views and can make the list loop without end. In loop mode
 * getCount reports Integer.MAX_VALUE and getPosition folds any position back into the real range
 * with a modulo, so getView and getItem work on a real index. bindView fills the name, distance,
 * remaining lots and short tip. It also wires two click handlers that read the current location
 * from the hosting MainActivity, one to start navigation and one to open the lot's detail screen,
 * so the context passed in must be a MainActivity.
 */
package com.syririx.cph.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.R;
import com.syririx.cph.activity.MainActivity;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;

import java.util.ArrayList;

public class ParkingInfoCardAdapter extends MyAdapter<ParkingLot> {

    private Context context;
    /**
     * Starts false in the constructor; setInfiniteLoop switches it, and it changes both the
     * reported count and the position mapping.
     */
    private boolean isInfiniteLoop;

    public ParkingInfoCardAdapter(Context context, ArrayList<ParkingLot> data, int layoutId) {
        super(data, layoutId);
        this.context = context;
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // With 5 lots and looping on, the list reports Integer.MAX_VALUE items, while getRealCount
        // still returns 5.
        return isInfiniteLoop ? Integer.MAX_VALUE : super.getCount();
    }

    public int getRealCount() {
        return super.getCount();
    }

    public int getPosition(int position) {
        // With 5 real items and looping on, position 12 maps to 12 % 5 = 2. Loop mode needs a
        // non-empty list, since the modulo divides by the real count.
        return isInfiniteLoop ? position % super.getCount() : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int realPosition = getPosition(position);
        // Inflates R.layout.item_card, not the layoutId given to the constructor, and binds the
        // holder for the folded position.
        ViewHolder holder = ViewHolder.bind(parent.getContext(), convertView, parent, R.layout.item_card, realPosition);
        final ParkingLot data = getItem(realPosition);
        bindView(holder, data);
        return holder.getItemView();
    }

    @Override
    public void bindView(ViewHolder holder, final ParkingLot data) {
        TextView nameText = (TextView) holder.getView(R.id.text_parking_name);
        nameText.setText(data.getName());

        Util.setMarqueeTextView(nameText);

        String strDistanceToYou = context.getResources().getString(R.string.distance_to_you);
        String distance = data.getDistance();
        // A null or empty distance leaves the text blank instead of filling the template with
        // nothing.
        holder.setText(R.id.tv_distance, TextUtils.isEmpty(distance) ? "" : String.format(strDistanceToYou, distance));
        String remainLots = context.getString(R.string.remain_lots);
        holder.setText(R.id.text_remain_lots, String.format(remainLots, data.getRemainParkingLotsNum()));
        holder.setText(R.id.text_short_tip, data.getShortTip());
        holder.setOnClickListener(R.id.btn_navi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter's context to be MainActivity. The start point is its
                // mLocPosition at the moment of the click, not when the card was bound.
                MainActivity activity = ((MainActivity) context);
                LatLng locPos = activity.mLocPosition;
                NaviLatLng naviStartPos = new NaviLatLng(locPos.latitude, locPos.longitude);
                NaviLatLng naviEndPos = new NaviLatLng(data.getLatitude(), data.getLongitude());
                ActivityUtil.goParkingNavi(context, naviStartPos, naviEndPos);
            }
        });
        // A click on the whole card opens the lot's detail, passing the current location as the
        // start point.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = ((MainActivity) context);
                LatLng locPos = activity.mLocPosition;
                NaviLatLng naviStartPos = new NaviLatLng(locPos.latitude, locPos.longitude);
                ActivityUtil.goParkingLotDetail(context, data, naviStartPos);
            }
        });
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ParkingInfoCardAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }
}
