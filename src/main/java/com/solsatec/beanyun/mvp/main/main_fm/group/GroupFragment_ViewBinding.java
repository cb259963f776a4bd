/*
 * Connects GroupFragment's annotated fields to views found by id in the inflated layout, and sends
 * clicks on the visible and add buttons to their handler methods. The constructor throws if a
 * required view is missing or has the wrong type. unbind clears the target's view fields and both
 * click listeners; it can run only once, and a second call throws IllegalStateException.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class GroupFragment_ViewBinding implements Unbinder {
    private GroupFragment target;

    /**
     * The two views with click handlers are kept so unbind can remove their listeners.
     */
    private View view2131230975;
    private View view2131230962;

    public GroupFragment_ViewBinding(final GroupFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.group_visible, "field 'mGroupVisible' and method 'onGroupVisibleClicked'");
        target.mGroupVisible = Utils.castView(view, R.id.group_visible, "field 'mGroupVisible'", MainMenuButton.class);
        view2131230975 = view;
        // DebouncingOnClickListener ignores clicks that come too soon after one it has just
        // handled, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupVisibleClicked();
            }
        });
        // group_search is bound as a field only and gets no click handler here.
        target.mGroupSearch = Utils.findRequiredViewAsType(source, R.id.group_search, "field 'mGroupSearch'", MainMenuButton.class);
        view = Utils.findRequiredView(source, R.id.group_add, "field 'mGroupAdd' and method 'onGroupAddClicked'");
        target.mGroupAdd = Utils.castView(view, R.id.group_add, "field 'mGroupAdd'", MainMenuButton.class);
        view2131230962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupAddClicked();
            }
        });
        target.mGroupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GroupFragment target = this.target;
        // target is set to null below, so this check stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupVisible = null;
        target.mGroupSearch = null;
        target.mGroupAdd = null;
        target.mGroupList = null;
        target.refreshLayout = null;

        // Removing the listeners drops their references to the fragment, which they hold through
        // target.
        view2131230975.setOnClickListener(null);
        view2131230975 = null;
        view2131230962.setOnClickListener(null);
        view2131230962 = null;
    }
}
