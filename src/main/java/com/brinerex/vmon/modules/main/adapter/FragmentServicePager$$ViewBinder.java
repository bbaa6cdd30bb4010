/*
 * Binds FragmentServicePager's recycler view: bind finds the required srv_service view in the
 * given source and stores it in srvService, and unbind sets that field back to null so the
 * fragment stops holding it.
 */
package com.brinerex.vmon.modules.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brinerex.vmon.R;
import com.jaychang.srv.SimpleRecyclerView;

public class FragmentServicePager$$ViewBinder<T extends FragmentServicePager> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.srv_service, "field 'srvService'");
        target.srvService = (SimpleRecyclerView) finder.castView(view, R.id.srv_service, "field 'srvService'");
    }

    @Override
    public void unbind(T target) {
        target.srvService = null;
    }
}
