/*
 * The list acts as its own scroll listener. On every scroll it forwards the callback, asks the
 * section adapter for the header of the top row's section, measures that header and works out how
 * far to shift it. dispatchDraw then paints the cached header over the rows at that shift. Setting
 * a new adapter clears the cached header.
 */
package com.norvolia.server.neweserver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norvolia.server.neweserver.adapter.CustomizeLVBaseAdapter;

/**
 * ListView for a CustomizeLVBaseAdapter that keeps the header of the section at the top pinned
 * over the list; the next section's header pushes it up as it arrives. A listener given to
 * setOnScrollListener still receives every scroll callback.
 */
public class HaveHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private CustomizeLVBaseAdapter sectionAdapter;
    private OnScrollListener onScrollListener;
    private View pinnedHeader;
    private float pinnedHeaderOffset;

    public HaveHeaderListView(Context context) {
        super(context);
        // Calls the super method because this class's override only stores outside listeners; each
        // constructor registers the list itself.
        super.setOnScrollListener(this);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public HaveHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type turns pinning off.
        sectionAdapter = adapter instanceof CustomizeLVBaseAdapter ? (CustomizeLVBaseAdapter) adapter : null;
        // Drops the cached header so a view built by the previous adapter is not reused.
        pinnedHeader = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only records the outside listener; the list stays registered as the real one.
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // An empty list, no visible rows or no section adapter leaves nothing to pin.
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || visibleItemCount == 0) {
            pinnedHeader = null;
            return;
        }
        int section = sectionAdapter.getSectionForPosition(firstVisibleItem);
        // Passes the previous header view in so the adapter can reuse it.
        pinnedHeader = sectionAdapter.getSectionHeaderView(section, pinnedHeader, this);
        measurePinnedHeader(pinnedHeader);

        // The first header row below the top one pushes the pinned header up by the overlap.
        pinnedHeaderOffset = 0;
        int headerHeight = pinnedHeader.getMeasuredHeight();
        // The loop starts at 1 to skip the top row. For example, with a 40-pixel header and the
        // next header row's top at 25, the offset becomes -15, so the pinned header slides up by
        // 15 pixels.
        for (int i = 1; i < visibleItemCount; i++) {
            if (sectionAdapter.isSectionHeader(firstVisibleItem + i)) {
                View child = getChildAt(i);
                if (child != null && child.getTop() < headerHeight) {
                    pinnedHeaderOffset = child.getTop() - headerHeight;
                }
                break;
            }
        }
        // Asks for a redraw so dispatchDraw paints the header at its new offset.
        invalidate();
    }

    private void measurePinnedHeader(View header) {
        // The header takes the list's inner width; the value is clamped to 0 before the first
        // layout, when the width is still 0.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed layout height is used exactly; otherwise the header takes whatever height it
        // needs.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // The header is laid out at the origin because its place on screen comes from the canvas
        // translation in dispatchDraw.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so the pinned header paints over them.
        super.dispatchDraw(canvas);
        if (pinnedHeader != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), pinnedHeaderOffset);
            // The clip keeps the header's drawing within its own measured bounds.
            canvas.clipRect(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
            pinnedHeader.draw(canvas);
            canvas.restore();
        }
    }
}
