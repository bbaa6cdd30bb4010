package com.brinerex.vmon.base;

import com.trello.rxlifecycle.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment {

    /**
     * Called each time the fragment is shown again after being hidden.
     */
    protected abstract void lazyLoad();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }
}
