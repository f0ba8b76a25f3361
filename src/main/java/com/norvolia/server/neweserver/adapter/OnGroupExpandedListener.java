/*
 * Callback contract that receives the position of a group once it has been expanded.
 */
package com.norvolia.server.neweserver.adapter;

public interface OnGroupExpandedListener {
    public void onGroupExpanded(final int groupPosition);
}
