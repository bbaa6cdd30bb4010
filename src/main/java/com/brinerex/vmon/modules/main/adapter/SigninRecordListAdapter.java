/*
 * ListView adapter over point log entries. Each row shows a description, a time and the points
 * with a leading plus sign.
 */
package com.brinerex.vmon.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.modules.account.domain.PointLogAPI;

import java.util.List;

/**
 * Point log rows: description, date and points.
 */
public class SigninRecordListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null. getCount then reports zero, and the list shows no rows.
     */
    private List<PointLogAPI.ResultEntity> list;

    public SigninRecordListAdapter(Context context, List<PointLogAPI.ResultEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the reference rather than copying, so the caller's list is used directly. It then
     * redraws.
     */
    public void refresh(List<PointLogAPI.ResultEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Like List.get, throws for a position outside the list. ListView only asks for positions
        // below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. Every field is overwritten below,
        // so a recycled row keeps no stale text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.signin_record_item, parent, false);
        }
        // A value of 5 in point shows as "+5".
        PointLogAPI.ResultEntity entry = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_description)).setText(entry.description);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(entry.optTime);
        ((TextView) convertView.findViewById(R.id.tv_point)).setText("+" + entry.point);
        return convertView;
    }
}
