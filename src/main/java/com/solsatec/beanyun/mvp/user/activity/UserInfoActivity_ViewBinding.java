/*
 * Connects UserInfoActivity's annotated fields to its layout by looking each id up under the
 * source view and casting it to the field's type. The back button and the save button also get
 * debounced click listeners calling onBackClicked and onUserInfoBtnClicked. The email, phone and
 * WeChat bind buttons are bound as fields only, with no click handler here. unbind clears every
 * field and both listeners, and may run only once.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View view2131230824;

    /**
     * Kept so unbind can remove the save button's listener.
     */
    private View view2131231248;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The lookup and the cast are separate steps here because the same view is needed both for
        // the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
        view2131230824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
        // These views are only assigned to fields; their contents are set later by
        // UserInfoActivity.onSuccess.
        target.mUserInfoName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mUserInfoName'", EditText.class);
        target.mUserInfoOrg = Utils.findRequiredViewAsType(source, R.id.user_info_org, "field 'mUserInfoOrg'", TextView.class);
        target.mUserInfoEmail = Utils.findRequiredViewAsType(source, R.id.user_info_email, "field 'mUserInfoEmail'", EditText.class);
        target.mUserInfoEmailBtn = Utils.findRequiredViewAsType(source, R.id.user_info_email_btn, "field 'mUserInfoEmailBtn'", Button.class);
        target.mUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'mUserInfoPhone'", EditText.class);
        target.mUserInfoPhoneBtn = Utils.findRequiredViewAsType(source, R.id.user_info_phone_btn, "field 'mUserInfoPhoneBtn'", Button.class);
        target.mUserInfoWechat = Utils.findRequiredViewAsType(source, R.id.user_info_wechat, "field 'mUserInfoWechat'", TextView.class);
        target.mUserInfoWechatBtn = Utils.findRequiredViewAsType(source, R.id.user_info_wechat_btn, "field 'mUserInfoWechatBtn'", Button.class);
        // The save button is bound last; its click sends the current nickname through
        // onUserInfoBtnClicked.
        view = Utils.findRequiredView(source, R.id.user_info_btn, "field 'mUserInfoBtn' and method 'onUserInfoBtnClicked'");
        target.mUserInfoBtn = Utils.castView(view, R.id.user_info_btn, "field 'mUserInfoBtn'", Button.class);
        view2131231248 = view;
        // Debouncing keeps a quick double tap from sending two ModifyUserInfo requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfoBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // Clearing target first makes any later unbind call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;
        target.mUserInfoName = null;
        target.mUserInfoOrg = null;
        target.mUserInfoEmail = null;
        target.mUserInfoEmailBtn = null;
        target.mUserInfoPhone = null;
        target.mUserInfoPhoneBtn = null;
        target.mUserInfoWechat = null;
        target.mUserInfoWechatBtn = null;
        // Nulling the fields frees the views, but the activity throws a NullPointerException if it
        // uses one of them after unbind.
        target.mUserInfoBtn = null;

        // Both stored clickable views get their listeners removed so neither keeps a reference to
        // the activity.
        view2131230824.setOnClickListener(null);
        view2131230824 = null;
        view2131231248.setOnClickListener(null);
        view2131231248 = null;
    }
}
