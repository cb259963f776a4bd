package com.solsatec.beanyun.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A one-row list: every item view of the adapter is created and laid out left to right. Items
 * wider than the view can be dragged sideways. A tap on an item calls the OnItemClickListener.
 * Views are not recycled, so it suits short lists such as category and type bars.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mContentWidth = 0;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any adapter change rebuilds every item view, since nothing is recycled.
            resetChildren();
        }

        @Override
        public void onInvalidated() {
            resetChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Without true on down, GestureDetector would report neither the scroll nor the
                // tap that follows.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Mostly vertical drags are left to the parents (e.g. pull to refresh).
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    return false;
                }
                // With content 800 px wide in a 360 px view, scrollX ranges over 0..440; content
                // narrower than the view gives 0, so it cannot be dragged.
                int maxScroll = Math.max(0, mContentWidth - getWidth());
                // distanceX is positive when the finger moves left, which raises scrollX and moves
                // the content with the finger.
                int x = Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX));
                scrollTo(x, 0);
                if (getParent() != null) {
                    // Once a horizontal drag is taken, parents can no longer intercept the rest of
                    // this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch position into the coordinates the children were
                // laid out in.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because resetChildren adds
                        // one child per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering means changes in the old adapter no longer rebuild this view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        resetChildren();
    }

    /**
     * Selection is shown by the adapters themselves, so there is no selected view.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Replaces all children with fresh item views from the adapter; the scroll position is kept.
     */
    private void resetChildren() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so the adapter creates a fresh view every time.
                View child = mAdapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // ViewGroup's default is WRAP_CONTENT in both directions, so onMeasure gives
                    // the item its own width.
                    params = generateDefaultLayoutParams();
                }
                // Adding in layout skips one layout request per child; the single requestLayout
                // below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the sum of all items plus padding and may exceed the parent; resolveSize
        // cuts it to the spec, and the rest is reached by scrolling.
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Items take their own width; a fixed width in the item layout is kept.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Heights follow the parent's spec less the padding, so match_parent items fill the
            // row.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom(), params.height);
            child.measure(childWidthSpec, childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // onScroll clamps against mContentWidth, which is only set here, so before the first
        // layout the list cannot be dragged.
        mContentWidth = x + getPaddingRight();
        // Keeps the scroll inside the content after the items changed or the view was resized.
        int maxScroll = Math.max(0, mContentWidth - getWidth());
        if (getScrollX() > maxScroll) {
            scrollTo(maxScroll, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch, even those the item views handle.
        boolean handled = mGestureDetector.onTouchEvent(ev);
        // super still runs, so the item views get every event; returning true if either side
        // handled it keeps the gesture coming here.
        return super.dispatchTouchEvent(ev) || handled;
    }
}
