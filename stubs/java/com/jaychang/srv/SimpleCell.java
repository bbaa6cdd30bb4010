// Stand-in for the SimpleRecyclerView library: one row of a SimpleRecyclerView, holding its item.
package com.jaychang.srv;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleCell<T, VH extends SimpleViewHolder> {

    private final T item;
    private OnCellClickListener2 onCellClickListener2;

    public SimpleCell(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    @NonNull
    protected abstract VH onCreateViewHolder(ViewGroup parent, View cellView);

    protected abstract void onBindViewHolder(VH holder, int position, Context context, Object payload);

    protected abstract long getItemId();

    public <CELL extends SimpleCell<T, VH>> void setOnCellClickListener2(OnCellClickListener2<CELL, VH, T> listener) {
        this.onCellClickListener2 = listener;
    }

    OnCellClickListener2 getOnCellClickListener2() {
        return onCellClickListener2;
    }

    public interface OnCellClickListener2<CELL extends SimpleCell<T, VH>, VH extends SimpleViewHolder, T> {
        void onCellClicked(CELL cell, VH viewHolder, T item);
    }
}
