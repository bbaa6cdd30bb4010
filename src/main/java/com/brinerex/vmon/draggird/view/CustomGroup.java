/*
 * RecyclerView laid out as a three-column grid, whose cells are rebuilt from DatabaseHandler on
 * every refresh: one cell per stored service of the given category and account, then an add cell
 * that opens ServicePlusActivity for that same category.
 */
package com.brinerex.vmon.draggird.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.brinerex.vmon.component.DatabaseHandler;
import com.brinerex.vmon.modules.main.adapter.srv.ServiceItemCell;
import com.brinerex.vmon.modules.main.domain.ServiceAPI;
import com.brinerex.vmon.modules.main.ui.ServicePlusActivity;
import com.jaychang.srv.SimpleRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the account's saved services of one category, ending with an add tile.
 */
public class CustomGroup extends SimpleRecyclerView {

    /**
     * Only the two-argument constructor exists, so the view is inflated from a layout rather than
     * built from code with a context alone.
     */
    public CustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
    }

    public void refresh(final int category, String account) {
        List<ServiceItemCell> cells = new ArrayList<>();
        // Reads the database on the calling thread. With no stored services, only the add cell is
        // shown.
        for (ServiceAPI.ResultEntity service : new DatabaseHandler(getContext()).getServicesByTypeAndAccount(category, account)) {
            cells.add(new ServiceItemCell(service));
        }
        ServiceAPI.ResultEntity add = new ServiceAPI.ResultEntity();
        add.type = -1;
        ServiceItemCell addCell = new ServiceItemCell(add);
        // category is captured here, so the add cell always opens the screen for the category of
        // the refresh that created it.
        addCell.setOnCellClickListener2((cell, holder, item) ->
                getContext().startActivity(ServicePlusActivity.launch(getContext(), category)));
        cells.add(addCell);
        // Old cells are removed only after the new list is complete, and the add cell always ends
        // up last.
        removeAllCells();
        addCells(cells);
    }
}
