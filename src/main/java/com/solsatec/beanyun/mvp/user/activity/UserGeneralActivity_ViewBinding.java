/*
 * Connects UserGeneralActivity's annotated fields and click methods to its layout: each required
 * view is looked up by id from the source view and cast to the field's type. The back and sign-out
 * views also get debounced click listeners that call onBackClicked and onUserOutBtnClicked. unbind
 * reverses all of this once.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class UserGeneralActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; while null, the bindings count as released.
     */
    private UserGeneralActivity target;

    /**
     * Kept so unbind can remove the back button's click listener.
     */
    private View view2131230824;

    /**
     * Kept so unbind can remove the sign-out button's click listener.
     */
    private View view2131231259;

    public UserGeneralActivity_ViewBinding(UserGeneralActivity target) {
        // Uses the window's decor view as the root that every id is searched under.
        this(target, target.getWindow().getDecorView());
    }

    public UserGeneralActivity_ViewBinding(final UserGeneralActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups fail when an id is missing or of the wrong type; the quoted
        // text names the field in that failure.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
        view2131230824 = view;
        // The debouncing listener keeps rapid repeated taps from finishing the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
        target.mGeneralList = Utils.findRequiredViewAsType(source, R.id.user_general_list, "field 'mGeneralList'", ListView.class);
        view = Utils.findRequiredView(source, R.id.user_out_btn, "field 'mUserOutBtn' and method 'onUserOutBtnClicked'");
        target.mUserOutBtn = Utils.castView(view, R.id.user_out_btn, "field 'mUserOutBtn'", Button.class);
        view2131231259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserOutBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserGeneralActivity target = this.target;
        // A second unbind throws instead of running into the fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;
        target.mGeneralList = null;
        target.mUserOutBtn = null;

        // Listeners are removed before the stored views are dropped, so the views no longer
        // reference the activity.
        view2131230824.setOnClickListener(null);
        view2131230824 = null;
        view2131231259.setOnClickListener(null);
        view2131231259 = null;
    }
}
