/*
 * Connects UserHelpActivity's title, back and more fields to its layout by id under the source
 * view, and routes back-button clicks through a debounced listener to onBackClicked. The help list
 * is not touched here. unbind clears the fields and the listener once.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

public class UserHelpActivity_ViewBinding implements Unbinder {
    private UserHelpActivity target;

    /**
     * Kept so unbind can detach the back button's click listener.
     */
    private View view2131230824;

    public UserHelpActivity_ViewBinding(UserHelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails if the id is missing or the view is of another type; the quoted field name
     * goes into that failure.
     */
    public UserHelpActivity_ViewBinding(final UserHelpActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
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
    }

    @Override
    public void unbind() {
        UserHelpActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mMore = null;

        // Detaching the listener removes the view's reference back to the activity before the view
        // reference itself is dropped.
        view2131230824.setOnClickListener(null);
        view2131230824 = null;
    }
}
