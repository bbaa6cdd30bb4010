// Stand-in for the SimpleRecyclerView library: the view holder every cell's holder extends.
package com.jaychang.srv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
