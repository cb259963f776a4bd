/*
 * Shows a bottom-anchored popup with edit, delete and cancel rows from one shared singleton,
 * slides it up when it opens, and passes each row tap to a single registered listener before
 * closing it. popupWindow doubles as the "is open" flag: showPopupWindow does nothing while it is
 * non-null, and every row tap or dismissPopupWindow resets it to null so the next call builds a
 * fresh popup. The row views come from the latest inflation, so setEditVisible and
 * setDeleteVisible only affect rows once showPopupWindow has run.
 */
package com.solsatec.beanyun.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solsatec.beanyun.R;

public class BottomViewUtils {
    private static BottomViewUtils instance;
    public LinearLayout editView;//编辑布局
    public LinearLayout deleteView;//删除布局
    public LinearLayout cancelView;//取消布局
    private OnClickPopupListener mClickWindowListener;
    public PopupWindow popupWindow;

    /**
     * Creates the instance lazily under a lock on Object.class; every later call returns the same
     * object, so the listener and views are shared by all callers.
     */
    public static BottomViewUtils getInstance() {
        synchronized (Object.class) {
            if (instance == null) {
                instance = new BottomViewUtils();
            }
        }
        return instance;
    }

    /**
     * One slot: the most recently set listener receives all row taps, replacing any earlier one.
     */
    public void setOnClickPopupListener(OnClickPopupListener listener) {
        this.mClickWindowListener = listener;
    }

    //编辑
    public void setEditVisible(boolean visible) {
        // Before the first showPopupWindow the row is still null, so the call is ignored.
        if (editView == null) return;
        if (visible) {
            editView.setVisibility(View.VISIBLE);
        } else {
            editView.setVisibility(View.GONE);
        }

    }

    //删除
    public void setDeleteVisible(boolean visible) {
        if (deleteView == null) return;
        if (visible) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    //向上滑动
    public void showPopupWindow(Context context, int parentViewId) {
        // A second call while a popup is open is ignored, so the rows and listeners are built once
        // per showing.
        if (popupWindow == null) {
            View view = View.inflate(context, R.layout.layout_bottom, null);
            editView = view.findViewById(R.id.edit);
            deleteView = view.findViewById(R.id.delete);
            cancelView = view.findViewById(R.id.cancel);
            //加载popupwindow布局
            popupWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);//这里宽度用的是父布局的宽
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Touches outside the popup do not dismiss it; it closes only through one of the three
            // rows or dismissPopupWindow.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            //popupwindow位置变化动画
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    0, Animation.RELATIVE_TO_PARENT,
                    0, Animation.RELATIVE_TO_PARENT,
                    1, Animation.RELATIVE_TO_PARENT, 0);
            ta.setInterpolator(new AccelerateInterpolator());
            ta.setDuration(200);
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new copy of the given layout is inflated only to pass a view to showAtLocation;
            // Gravity.BOTTOM with zero offsets puts the popup at the bottom edge.
            View parentView = inflater.inflate(parentViewId, null);
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            view.startAnimation(ta);
            //按钮点击监听
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickWindowListener != null) {
                        mClickWindowListener.onEditClick();
                    }
                    // The listener runs before the dismissal; nulling the field afterwards lets
                    // the guard in showPopupWindow pass on the next call.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickWindowListener != null) {
                        mClickWindowListener.onDeleteClick();
                    }
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickWindowListener != null) {
                        mClickWindowListener.onCancelClick();
                    }
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
    }

    /**
     * Does nothing when no popup is open; otherwise closes it without notifying the listener and
     * resets the field for the next show.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * One callback per row, each called before the popup closes.
     */
    public interface OnClickPopupListener {
        void onEditClick();

        void onDeleteClick();

        void onCancelClick();
    }
}
