// Stand-in for the SimpleRecyclerView library: a RecyclerView that shows a list of SimpleCells.
package com.jaychang.srv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerView extends RecyclerView {

    private final CellAdapter cellAdapter = new CellAdapter();

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // app:layoutManager and app:spanCount in the layout take precedence.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        setAdapter(cellAdapter);
    }

    public void addCells(List<? extends SimpleCell> cells) {
        int start = cellAdapter.cells.size();
        cellAdapter.cells.addAll(cells);
        cellAdapter.notifyItemRangeInserted(start, cells.size());
    }

    public void removeAllCells() {
        int count = cellAdapter.cells.size();
        cellAdapter.cells.clear();
        cellAdapter.notifyItemRangeRemoved(0, count);
    }

    @SuppressWarnings("unchecked")
    private static class CellAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
        final List<SimpleCell> cells = new ArrayList<>();
        // A view type is the index of the cell class in this list.
        private final List<Class<?>> cellTypes = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Class<?> type = cells.get(position).getClass();
            if (!cellTypes.contains(type)) {
                cellTypes.add(type);
            }
            return cellTypes.indexOf(type);
        }

        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            for (SimpleCell cell : cells) {
                if (cell.getClass() == cellTypes.get(viewType)) {
                    return cell.onCreateViewHolder(parent,
                            LayoutInflater.from(parent.getContext()).inflate(cell.getLayoutRes(), parent, false));
                }
            }
            throw new IllegalStateException("No cell for view type " + viewType);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position, List<Object> payloads) {
            SimpleCell cell = cells.get(position);
            SimpleCell.OnCellClickListener2 listener = cell.getOnCellClickListener2();
            holder.itemView.setOnClickListener(listener == null ? null
                    : v -> listener.onCellClicked(cell, holder, cell.getItem()));
            cell.onBindViewHolder(holder, position, holder.itemView.getContext(),
                    payloads.isEmpty() ? null : payloads.get(0));
        }

        @Override
        public long getItemId(int position) {
            return cells.get(position).getItemId();
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }
}
