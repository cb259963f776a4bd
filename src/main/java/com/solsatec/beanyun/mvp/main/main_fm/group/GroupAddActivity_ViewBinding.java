/*
 * Connects GroupAddActivity's annotated fields to the views in its layout, and sends clicks on the
 * back and group_btn views to onBackClicked and onGroupBtnClicked. The constructor looks up each
 * required view by id and fails if one is missing or has the wrong type. unbind reverses this by
 * clearing every field and removing both click listeners.
 */
package com.solsatec.beanyun.mvp.main.main_fm.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class GroupAddActivity_ViewBinding implements Unbinder {
    private GroupAddActivity target;

    /**
     * The back and submit views are kept so that unbind can remove their click listeners.
     */
    private View view7f080068;

    private View view7f0800f4;

    public GroupAddActivity_ViewBinding(GroupAddActivity target) {
        // Without an explicit root view, the lookup runs over the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GroupAddActivity_ViewBinding(final GroupAddActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
        view7f080068 = view;
        // A debouncing listener filters rapid repeat clicks, so a double tap on the submit button
        // does not start two lookups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
        target.mBridgeWebview = Utils.findRequiredViewAsType(source, R.id.bridge_webview, "field 'mBridgeWebview'", BridgeWebView.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", EditText.class);
        target.mGroupAddress = Utils.findRequiredViewAsType(source, R.id.group_address, "field 'mGroupAddress'", EditText.class);
        target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.group_btn, "field 'mGroupBtn' and method 'onGroupBtnClicked'");
        target.mGroupBtn = Utils.castView(view, R.id.group_btn, "field 'mGroupBtn'", Button.class);
        view7f0800f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GroupAddActivity target = this.target;
        // target is cleared first, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;
        target.mBridgeWebview = null;
        target.mGroupName = null;
        target.mGroupAddress = null;
        target.mGroupInfo = null;
        target.mGroupBtn = null;

        // Removing the listeners stops them from calling back into an activity whose fields are
        // now null.
        view7f080068.setOnClickListener(null);
        view7f080068 = null;
        view7f0800f4.setOnClickListener(null);
        view7f0800f4 = null;
    }
}
