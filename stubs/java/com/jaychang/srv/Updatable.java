// Stand-in for the SimpleRecyclerView library: a cell that can compare itself with a newer item.
package com.jaychang.srv;

public interface Updatable<T> {

    boolean areContentsTheSame(T newItem);

    Object getChangePayload(T newItem);
}
