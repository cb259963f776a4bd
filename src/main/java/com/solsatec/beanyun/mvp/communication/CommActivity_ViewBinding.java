/*
 * Connects CommActivity's bound fields and click methods to views found under a root view; the
 * one-argument constructor uses the window's decor view as that root. Each view is looked up by id
 * and cast to its field's type. The back and more views get debounced click listeners that call
 * onBackClicked and onMoreClicked. unbind reverses this by nulling the fields and detaching both
 * listeners, and it may be called only once.
 */
package com.solsatec.beanyun.mvp.communication;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class CommActivity_ViewBinding implements Unbinder {
    private CommActivity target;

    private View view7f080068;
    private View view7f080136;

    public CommActivity_ViewBinding(CommActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CommActivity_ViewBinding(final CommActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if an id is absent from the layout, using the quoted text to
        // name the field and method in the message. A layout that drops one of these ids therefore
        // fails at bind time.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
        // The clickable views are kept in view7f080068 and view7f080136 so unbind can remove their
        // listeners later.
        view7f080068 = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'mMore' and method 'onMoreClicked'");
        target.mMore = Utils.castView(view, R.id.more, "field 'mMore'", MainMenuButton.class);
        view7f080136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
        target.mCommViewPage = Utils.findRequiredViewAsType(source, R.id.comm_view_page, "field 'mCommViewPage'", ViewPager.class);
        target.mCommTab = Utils.findRequiredViewAsType(source, R.id.comm_tab, "field 'mCommTab'", TabLayout.class);
    }

    @Override
    public void unbind() {
        CommActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first one already set target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;
        target.mCommViewPage = null;
        target.mCommTab = null;

        // Detaching the listeners stops these views from calling into the released activity.
        view7f080068.setOnClickListener(null);
        view7f080068 = null;
        view7f080136.setOnClickListener(null);
        view7f080136 = null;
    }
}
