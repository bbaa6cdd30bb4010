/*
 * Shows a web page in an embedded WebView under a title header, taking both from the title and url
 * intent extras. onCreate inflates the layout, binds the views, sets the header text, turns on
 * JavaScript and loads the url. launch only starts an intent that the caller has already filled
 * with those extras.
 */
package com.brinerex.vmon.modules.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.brinerex.vmon.base.BaseActivity;
import com.brinerex.vmon.common.PLog;
import com.brinerex.vmon.common.utils.ActivityContainer;

/**
 * 服务WebView
 */
public class ServiceWebViewActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.wv_content)
    WebView wvContent;
    private String title;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_webview);
        // Binding must follow setContentView, and tvTitle and wvContent are used right after it.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        PLog.d("", "title ==> " + title);
        tvTitle.setText(title);
        url = getIntent().getStringExtra("url");
        PLog.d("", "url ==> " + url);
        WebSettings webSettings = wvContent.getSettings();
        // JavaScript is enabled before loadUrl so that scripts run on the first page load.
        webSettings.setJavaScriptEnabled(true);
        wvContent.loadUrl(url);
        ActivityContainer.getInstance().AddActivity(this);
    }

    /**
     * Adds no extras itself. The intent must already target this activity and carry title and url;
     * if either is missing, it reads as null.
     */
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
