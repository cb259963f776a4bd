package com.solsatec.beanyun.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as the divider between the items of a linear list; none after the last item.
 * In a vertical list the divider starts inset from the left; in a horizontal one it starts inset
 * from the top.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;
    private final int mInset;

    /**
     * orientation is LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0); inset is in dp, e.g. 15.
     */
    public CustomDecoration(Context context, int orientation, int drawableId, int inset) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        // Converts dp to px rounded to the nearest pixel: 15 dp at density 3.0 gives 45 px, and at
        // 1.5 gives 23.
        mInset = (int) (inset * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last item reserves no space, matching onDraw, which skips its divider.
        if (isLastItem(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The offset equals the divider thickness, so the next item moves down by exactly what
            // onDraw paints.
            outRect.set(0, 0, 0, getSize(true));
        } else {
            outRect.set(0, 0, getSize(false), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no drawable, getSize gives 0, so nothing is reserved and nothing is drawn.
        if (mDivider == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft() + mInset;
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the translation lets the divider follow items while they animate.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(left, top, right, top + getSize(true));
            } else {
                int top = parent.getPaddingTop() + mInset;
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, top, left + getSize(false), bottom);
            }
            mDivider.draw(c);
        }
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        // A view without an adapter position gets -1, which counts as last only when the adapter
        // is empty; with no adapter, no item is last.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    /**
     * The drawable's intrinsic thickness; a drawable without one (e.g. a plain color) gets 1 px.
     */
    private int getSize(boolean vertical) {
        if (mDivider == null) return 0;
        int size = vertical ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        // A ColorDrawable reports -1 as its intrinsic size, so it is drawn 1 px thick.
        return size > 0 ? size : 1;
    }
}
