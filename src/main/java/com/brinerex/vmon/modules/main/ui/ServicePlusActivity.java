/*
 * Shows the services of one category, fetched from the server, and lets the user either save a
 * service to a per-account local collection or open an already saved one in an in-app browser.
 * onCreate turns the categoryId extra into a title, reads the stored account, loads that account's
 * saved services for the category from DatabaseHandler, then requests the category's services
 * through Retrofit. MyAdapter is created only after a successful, non-empty reply. For each row it
 * checks the saved list to decide whether to show the add button or the open button. Adding a
 * service writes it to the database and appends it to the saved list, so later binds treat it as
 * saved.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Context;
import android.content.Intent;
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
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.DatabaseHandler;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.component.StateButton;
import com.brinerex.vmon.finestwebview.FinestWebView;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 服务关注列表
 */
public class ServicePlusActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    FamiliarRecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    /**
     * Server result for the category, assigned only in onNext. MyAdapter reads it for every row,
     * so no adapter may exist before it is set.
     */
    private List<ServiceAPI.ResultEntity> services;
    /**
     * Services this account already saved for the category. It is read once in onCreate and grows
     * when the add button succeeds; whether a row's id is in it decides which button the row
     * shows.
     */
    private List<ServiceAPI.ResultEntity> collections;
    /**
     * Stored userAccount, or the literal "missing" when none is stored. It is the key both for
     * reading saved services and for adding new ones.
     */
    private String loginAccount;
    private String categoryName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent extra gives -1, which selects the generic title and skips the network load
        // below.
        int categoryId = getIntent().getIntExtra("categoryId", -1);
        PLog.d("ServicePlusActivity", "onCreate categoryId ==> " + categoryId);
        // For example, id 23 gives "添加生活服务". An id with no matching case leaves categoryName null
        // before setTitle.
        switch (categoryId) {
            case -1:
                categoryName = "添加服务";
                break;
            case 21:
                categoryName = "添加休闲娱乐";
                break;
            case 22:
                categoryName = "添加资讯阅读";
                break;
            case 23:
                categoryName = "添加生活服务";
                break;
            case 24:
                categoryName = "添加购物商城";
                break;
        }
        setTitle(categoryName);
        setContentView(R.layout.activity_service_plus);
        // Must come after setContentView so that mRecyclerView can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        PLog.i("onCreate");
        loginAccount = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        collections = db.getServicesByTypeAndAccount(categoryId, loginAccount);
        // With -1 no request is sent, so no adapter is attached and the list stays empty.
        if (categoryId != -1) {
            HashMap<String, Object> param = new HashMap<>();
            // The type is sent as a string, for example 22 becomes "22".
            param.put("type", String.valueOf(categoryId));
            loadServices(param);
        }
        ActivityContainer.getInstance().AddActivity(this);
    }

    private void loadServices(HashMap<String, Object> param) {
        RetrofitSingleton.getInstance()
                .getServicesByType(param)
                .compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber<ServiceAPI>() {
                    @Override
                    public void onNext(ServiceAPI serviceAPI) {
                        // A reply is used only if status is 0 and it holds at least one result.
                        // Any other reply is dropped without a message and the list keeps no
                        // adapter.
                        int status = serviceAPI.status;
                        if (status == 0 && serviceAPI.result.size() > 0) {
                            services = serviceAPI.result;
                            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            mRecyclerView.setEmptyView(findViewById(R.id.tv_empty), true);
                            // The adapter is created here rather than in onCreate because
                            // getItemCount dereferences services.
                            mAdapter = new MyAdapter();
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handler runs, a top alert asks the user to retry, and the
                        // list is left as it was.
                        ToastUtil.showAlertTop(ServicePlusActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                });
    }

    /**
     * Builds the intent but does not start it; callers pass it to startActivity. The id travels as
     * the categoryId extra that onCreate reads.
     */
    public static Intent launch(Context context, int categoryId) {
        Intent intent = new Intent(context, ServicePlusActivity.class);
        intent.putExtra("categoryId", categoryId);
        PLog.d("ServicePlusActivity", "launch categoryId  ==> " + categoryId);
        return intent;
    }

    /**
     * Holds one row's title, icon and two buttons, of which binding shows exactly one.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.sb_plus)
        StateButton sbPlus;
        @Bind(R.id.sb_open)
        StateButton sbOpen;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            int layout = R.layout.cell_service_plus;
            // Inflating with the parent but attachToRoot false gives the row the RecyclerView's
            // layout params while leaving the attaching to the RecyclerView.
            return new MyViewHolder(LayoutInflater.from(ServicePlusActivity.this).inflate(layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
            myViewHolder.tvTitle.setText(services.get(position).title);
            Glide.with(ServicePlusActivity.this).load(services.get(position).icon).into(myViewHolder.ivIcon);
            // Linear search of the saved list by id with Objects.equals, so two null ids count as
            // equal. This cost is paid for every bound row and grows with the size of the saved
            // list.
            boolean isCollect = false;
            for (ServiceAPI.ResultEntity c : collections) {
                if (Objects.equals(services.get(position).id, c.id)) {
                    isCollect = true;
                    break;
                }
            }
            // Each bind sets both visibilities and a listener because a recycled holder keeps the
            // state of the row it last showed.
            if (isCollect) {
                myViewHolder.sbPlus.setVisibility(View.GONE);
                myViewHolder.sbOpen.setVisibility(View.VISIBLE);
                // Opens the service url in FinestWebView with the share and open-with menu entries
                // hidden.
                myViewHolder.sbOpen.setOnClickListener(view -> {
                    new FinestWebView.Builder(ServicePlusActivity.this)
                            .stringResCopiedToClipboard(R.string.copied_to_clipboard)
                            .stringResRefresh(R.string.refresh)
                            .stringResCopyLink(R.string.copy_link)
                            .showMenuShareVia(false)
                            .showMenuOpenWith(false)
                            .show(services.get(position).url);
                });
            } else {
                myViewHolder.sbOpen.setVisibility(View.GONE);
                myViewHolder.sbPlus.setVisibility(View.VISIBLE);
                myViewHolder.sbPlus.setOnClickListener(v -> {
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    // Only a positive return from addService counts as success; any other value
                    // leaves the row unchanged and shows nothing.
                    long res = db.addService(services.get(position), loginAccount);
                    if (res > 0) {
                        new SweetAlertDialog(ServicePlusActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("添加成功！")
                                .setConfirmText("确定")
                                .show();
                        // Recording the service in memory keeps it marked as saved when this row
                        // is bound again, without rereading the database.
                        collections.add(services.get(position));
                        myViewHolder.sbPlus.setVisibility(View.GONE);
                        myViewHolder.sbOpen.setVisibility(View.VISIBLE);
                        // Switches this holder to the open state at once, using the same browser
                        // settings as the saved-row branch.
                        myViewHolder.sbOpen.setOnClickListener(view -> {
                            new FinestWebView.Builder(ServicePlusActivity.this)
                                    .stringResCopiedToClipboard(R.string.copied_to_clipboard)
                                    .stringResRefresh(R.string.refresh)
                                    .stringResCopyLink(R.string.copy_link)
                                    .showMenuShareVia(false)
                                    .showMenuOpenWith(false)
                                    .show(services.get(position).url);
                        });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return services.size();
        }
    }

}
