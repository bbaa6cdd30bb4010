/*
 * Shows a list of services passed in through the intent and lets the user delete each one.
 * onCreate reads the list and the stored account, then attaches MyAdapter, which binds each
 * entry's title and icon into a MyViewHolder. A row's delete button removes the entry from the
 * local database for that account, asks the server to drop the collection through
 * removeServiceCollection, and then removes the row from the shared mDatas list. mDatas is the
 * only data source for the adapter, so every change to it must be followed by an adapter notify
 * call.
 */
package com.brinerex.vmon.modules.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bumptech.glide.Glide;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.DatabaseHandler;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.modules.main.domain.BaseAPI;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncListActivity extends BaseActivity {
    @Bind(R.id.mRecyclerView) FamiliarRecyclerView mRecyclerView;
    /**
     * Backing list for the adapter; onCreate never leaves it null, so getItemCount and
     * onBindViewHolder can use it directly.
     */
    private List<ServiceAPI.ResultEntity> mDatas;
    private MyAdapter mAdapter;
    private String loginAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("云标签列表");
        setContentView(R.layout.activity_sync_list);
        ButterKnife.bind(this);

        // Read once here for the local delete; the server request reads the same preference key
        // again at click time, and both fall back to "missing" when no account is stored.
        loginAccount = SharedPreferenceUtil.getInstance().
                getString("userAccount","missing");
        // Unchecked cast of the serializable extra; a missing extra gives null, which becomes an
        // empty list, so the screen shows its empty view instead of failing.
        mDatas = (List<ServiceAPI.ResultEntity>)getIntent().getSerializableExtra("collectionList");
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The tv_empty view from the activity layout is handed to the list as its empty view.
        mRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);

        mAdapter = new MyAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Registers this screen with the shared ActivityContainer.
        ActivityContainer.getInstance().AddActivity(this);
    }

    /**
     * Adapter reading straight from mDatas; it keeps no copy, so row count and contents always
     * follow that list.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>{

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(
                    LayoutInflater.from(SyncListActivity.this).inflate(R.layout.sync_list_item,
                            parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The title and icon come from the entry at this position; Glide loads the icon
            // address into the row's image view.
            holder.tvTitle.setText(mDatas.get(position).title);
            Glide.with(SyncListActivity.this)
                    .load(mDatas.get(position).icon)
                    .into(holder.ivIcon);
            holder.sbDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local delete is keyed by the entry and the account read in onCreate.
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    db.deleteServiceByAccount(mDatas.get(position),loginAccount);
                    // Request body for the server: the account and the entry's id as a string, for
                    // example id 7 sent as "7".
                    HashMap<String,Object> param = new HashMap<>();
                    param.put("account",SharedPreferenceUtil.getInstance().
                            getString("userAccount","missing"));
                    param.put("serviceId",String.valueOf(mDatas.get(position).id));
                    removeServiceCollection(param);

                    // The entry and row are removed whatever the server answers; a failed request
                    // only shows an alert.
                    mDatas.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // The full refresh rebinds every visible row, so each delete listener is set
                    // again with its row's current position.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return  mDatas.size();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.iv_icon) ImageView ivIcon;
        @Bind(R.id.sb_delete) StateButton sbDelete;

        /**
         * Binding the item view here fills tvTitle, ivIcon and sbDelete before onBindViewHolder
         * reads them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Sends the uncollect request; a successful reply is ignored and only an error is reported to
     * the user.
     */
    private void removeServiceCollection(HashMap<String,Object> param){
        RetrofitSingleton.getInstance().serviceUnCollect(param)
                .subscribe(new SimpleSubscriber<BaseAPI>() {
                    @Override
                    public void onNext(BaseAPI baseAPI) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows a top alert with the clean icon and accent color; the superclass
                        // onError runs first.
                        ToastUtil.showAlertTop(SyncListActivity.this, R.drawable.ic_action_clean,"提示","服务器异常，请重试！",R.color.colorAccent);
                    }
                });
    }
}
