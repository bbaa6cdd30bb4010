/*
 * Builder that accepts menu and string options without storing them. On show, it launches
 * ServiceWebViewActivity with the url as both title and address.
 */
package com.brinerex.vmon.finestwebview;

import android.content.Context;
import android.content.Intent;

import com.brinerex.vmon.modules.main.ui.ServiceWebViewActivity;

/**
 * Builds the web screen: show(url) opens ServiceWebViewActivity on the url.
 */
public class FinestWebView {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These setters return the builder unchanged, so chained calls compile but do not affect
         * the screen that opens.
         */
        public Builder stringResCopiedToClipboard(int res) {
            return this;
        }

        public Builder stringResRefresh(int res) {
            return this;
        }

        public Builder stringResCopyLink(int res) {
            return this;
        }

        public Builder showMenuShareVia(boolean show) {
            return this;
        }

        public Builder showMenuOpenWith(boolean show) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, ServiceWebViewActivity.class);
            intent.putExtra("title", url);
            intent.putExtra("url", url);
            // Starting an activity from a context that is not an activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // launch receives the prepared intent instead of building its own.
            ServiceWebViewActivity.launch(context, intent);
        }
    }
}
