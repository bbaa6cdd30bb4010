/*
 * ListView adapter that turns order records into rows of the order_list_item layout. The list
 * passed to the constructor or to refresh is used as given. refresh swaps that list and calls
 * notifyDataSetChanged so the list redraws. getView reuses recycled rows through a ViewHolder
 * stored in each row's tag, then fills the icons and texts from the record at that position.
 */
package com.brinerex.vmon.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.modules.main.domain.OrderAPI;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderAPI.ResultEntity> items;

    public OrderListAdapter(Context context, List<OrderAPI.ResultEntity> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the reference rather than copying it, so later changes to list show up on the next
     * redraw.
     */
    public void refresh(List<OrderAPI.ResultEntity> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; a recycled row already carries its
        // ViewHolder in its tag, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrderAPI.ResultEntity currentItem = (OrderAPI.ResultEntity)getItem(position);

        // The left icon is the same for every order.
        viewHolder.iconLeft.setImageResource(R.mipmap.liuliang_order);

        // Statuses 0 and 1 show the in-progress icon, and 2 and 3 show the finished icon. Any
        // other value sets nothing, so a recycled row keeps whatever right icon it last showed.
        switch (currentItem.rechargeStatus) {
            case 0:
                viewHolder.iconRight.setImageResource(R.mipmap.orderdoing_3x);
                break;
            case 1:
                viewHolder.iconRight.setImageResource(R.mipmap.orderdoing_3x);
                break;
            case 2:
                viewHolder.iconRight.setImageResource(R.mipmap.orderfinish_3x);
                break;
            case 3:
                viewHolder.iconRight.setImageResource(R.mipmap.orderfinish_3x);
                break;
        }

        viewHolder.orderId.setText("订单号：" + currentItem.orderId);
        // Joins the trimmed package type, a fixed label and the package number; for example, a
        // packageType of " A " with packageNo 100 yields "A", then the label, then "100".
        viewHolder.flowType.setText(currentItem.packageType.trim()+ "全国流量包" + currentItem.packageNo);
        viewHolder.phoneNumber.setText("充值号码：" + currentItem.phoneNumber);
        viewHolder.orderTime.setText(currentItem.orderTime);


        return convertView;
    }

    /**
     * Holds the six child views of one row, so each inflated row looks them up only once.
     */
    private class ViewHolder {
        ImageView iconLeft;
        ImageView iconRight;

        TextView orderId;
        TextView flowType;
        TextView phoneNumber;
        TextView orderTime;

        public ViewHolder(View view) {
            this.iconLeft = (ImageView) view.findViewById(R.id.rl_orderList_item_iconLeft);
            this.iconRight = (ImageView) view.findViewById(R.id.rl_orderList_item_iconRight);
            this.orderId = (TextView) view.findViewById(R.id.rl_orderList_item_orderId);
            this.flowType = (TextView) view.findViewById(R.id.rl_orderList_item_tvFlowType);
            this.phoneNumber = (TextView) view.findViewById(R.id.rl_orderList_item_tvPhoneNumber);
            this.orderTime = (TextView) view.findViewById(R.id.rl_orderList_item_tvOrderTime);
        }

    }
}
