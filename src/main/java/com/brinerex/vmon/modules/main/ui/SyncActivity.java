/*
 * Synchronizes stored services with the server in one RxJava chain started in onCreate. It gathers
 * the account's locally stored services from four categories and posts a collect request for each
 * one in turn. After all replies have arrived, it asks for the server's collection records. The
 * result opens SyncListActivity and this screen closes. On failure, the spinner is hidden and a
 * failure text and banner are shown instead.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.utils.ActivityContainer;
import com.brinerex.vmon.common.utils.SharedPreferenceUtil;
import com.brinerex.vmon.common.utils.SimpleSubscriber;
import com.brinerex.vmon.common.utils.ToastUtil;
import com.brinerex.vmon.component.DatabaseHandler;
import com.brinerex.vmon.component.RetrofitSingleton;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Uploads the account's saved services, then lists the server's collection in SyncListActivity.
 */
public class SyncActivity extends BaseActivity {
    /**
     * Category ids read from the local database. Stored services of any other type are not
     * uploaded.
     */
    private static final int[] CATEGORIES = {21, 22, 23, 24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("云同步");
        setContentView(R.layout.activity_sync);
        ActivityContainer.getInstance().AddActivity(this);

        String account = SharedPreferenceUtil.getInstance().getString("userAccount", "missing");
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        List<ServiceAPI.ResultEntity> saved = new ArrayList<>();
        for (int category : CATEGORIES) {
            saved.addAll(db.getServicesByTypeAndAccount(category, account));
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("account", account);
        // concatMap sends the collect requests one after another, in list order. With no saved
        // services, toList emits an empty list and the records request still runs.
        Observable.from(saved)
                .concatMap(service -> {
                    HashMap<String, Object> collect = new HashMap<>();
                    collect.put("account", account);
                    // Sent as a string. A null id becomes "null".
                    collect.put("serviceId", String.valueOf(service.id));
                    return RetrofitSingleton.getInstance().serviceCollect(collect);
                })
                .toList()
                .concatMap(replies -> RetrofitSingleton.getInstance().getServiceCollectionRecords(param))
                .subscribe(new SimpleSubscriber<ServiceAPI>() {
                    @Override
                    public void onNext(ServiceAPI serviceAPI) {
                        Intent intent = new Intent(SyncActivity.this, SyncListActivity.class);
                        // Wrapped in an ArrayList so it can travel through putExtra as a
                        // Serializable extra.
                        intent.putExtra("collectionList", new ArrayList<>(serviceAPI.result));
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first failing request ends the chain, so later collect calls are not
                        // sent. super logs the error before the screen shows the failure.
                        super.onError(e);
                        findViewById(R.id.pb_sync).setVisibility(View.GONE);
                        ((TextView) findViewById(R.id.tv_sync_status)).setText("同步失败");
                        ToastUtil.showAlertTop(SyncActivity.this, R.drawable.ic_action_clean, "提示", "服务器异常，请重试！", R.color.colorAccent);
                    }
                });
    }
}
