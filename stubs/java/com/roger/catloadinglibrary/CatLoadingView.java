// Stand-in for the CatLoadingView library: a loading dialog (spinner and text) shown while a request runs.
package com.roger.catloadinglibrary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Callers show and dismiss it from request callbacks, so a show while shown, a show after the
 * state is saved, and a dismiss while not shown are all ignored.
 */
public class CatLoadingView extends DialogFragment {

    private CharSequence text = "";
    private TextView textView;
    private boolean shown;

    public CatLoadingView() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(inflater.getContext()));
        textView = new TextView(inflater.getContext());
        textView.setText(text);
        root.addView(textView);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textView = null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (shown || manager.isStateSaved()) {
            return;
        }
        shown = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        // The manager is gone once the host activity is destroyed.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        shown = false;
    }

    /**
     * A dialog closed by a dismiss can report after the next show: only the current one counts.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dialog == getDialog()) {
            super.onDismiss(dialog);
        }
    }
}
