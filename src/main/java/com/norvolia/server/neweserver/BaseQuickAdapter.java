package com.norvolia.server.neweserver;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The app's own BaseQuickAdapter: like the library one, but convert also receives the row's
 * position in the data list.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getData().get(position), position);
    }

    @Override
    protected void convert(K helper, T item) {
        convert(helper, item, helper.getLayoutPosition());
    }

    protected abstract void convert(K helper, T item, int position);
}
