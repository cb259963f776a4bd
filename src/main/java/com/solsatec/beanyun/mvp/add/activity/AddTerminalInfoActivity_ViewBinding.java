/*
 * Connects AddTerminalInfoActivity's fields to views found under a source view, by default the
 * window's decor view. Clicks on the back view reach onBackClicked through a debouncing listener.
 * unbind nulls those fields, removes the listener and may run only once.
 */
package com.solsatec.beanyun.mvp.add.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class AddTerminalInfoActivity_ViewBinding implements Unbinder {
    private AddTerminalInfoActivity target;

    /**
     * Keeps the back view so that unbind can remove its click listener.
     */
    private View view7f080068;

    public AddTerminalInfoActivity_ViewBinding(AddTerminalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddTerminalInfoActivity_ViewBinding(final AddTerminalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The back view is looked up once and serves both as the mBack field and as the click
        // target.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
        view7f080068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
        target.mInfoList = Utils.findRequiredViewAsType(source, R.id.info_list, "field 'mInfoList'", ListView.class);
    }

    @Override
    public void unbind() {
        AddTerminalInfoActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;
        target.mInfoList = null;

        view7f080068.setOnClickListener(null);
        view7f080068 = null;
    }
}
