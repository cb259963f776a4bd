/*
 * Connects the views of the trigger-add screen to the fields of UserTriggerAddActivity and routes
 * clicks on five of them to its handler methods. The constructor looks up each view by resource id
 * under a root view and stores it in the activity. For each clickable view it also keeps the view
 * in a field of this binder. unbind must be called once, after the views are no longer in use: it
 * nulls the activity's view fields and detaches the click listeners through the kept references.
 */
package com.solsatec.beanyun.mvp.user.activity.trigger;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.MainMenuButton;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class UserTriggerAddActivity_ViewBinding implements Unbinder {
  private UserTriggerAddActivity target;

  /**
   * Back button, kept only so unbind can remove its click listener; the other four view fields
   * below do the same for the template, data, if and add-button views.
   */
  private View view7f080068;

  private View view7f0801f0;

  private View view7f0801ea;

  private View view7f0801ed;

  private View view7f0801e9;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's content.
   */
  public UserTriggerAddActivity_ViewBinding(UserTriggerAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong type, and the
   * quoted description goes into that error. A layout change that drops a view therefore fails
   * here, at bind time, rather than later with a null field.
   */
  public UserTriggerAddActivity_ViewBinding(final UserTriggerAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // For clickable views the raw view is fetched first so the same instance can be cast into the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", MainMenuButton.class);
    view7f080068 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", MainMenuButton.class);
    target.mTriggerAddName = Utils.findRequiredViewAsType(source, R.id.trigger_add_name, "field 'mTriggerAddName'", EditText.class);
    target.mTriggerAddTemplateValue = Utils.findRequiredViewAsType(source, R.id.trigger_add_template_value, "field 'mTriggerAddTemplateValue'", TextView.class);
    target.mTriggerAddTemplateImg = Utils.findRequiredViewAsType(source, R.id.trigger_add_template_img, "field 'mTriggerAddTemplateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.trigger_add_template, "field 'mTriggerAddTemplateLin' and method 'onTriggerAddTemplateClicked'");
    target.mTriggerAddTemplateLin = Utils.castView(view, R.id.trigger_add_template, "field 'mTriggerAddTemplateLin'", LinearLayout.class);
    view7f0801f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerAddTemplateClicked();
      }
    });
    target.mTriggerAddDataValue = Utils.findRequiredViewAsType(source, R.id.trigger_add_data_value, "field 'mTriggerAddDataValue'", TextView.class);
    target.mTriggerAddDataImg = Utils.findRequiredViewAsType(source, R.id.trigger_add_data_img, "field 'mTriggerAddDataImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.trigger_add_data, "field 'mTriggerAddDataLin' and method 'onTriggerAddDataClicked'");
    target.mTriggerAddDataLin = Utils.castView(view, R.id.trigger_add_data, "field 'mTriggerAddDataLin'", LinearLayout.class);
    view7f0801ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerAddDataClicked();
      }
    });
    target.mTriggerAddIfValue = Utils.findRequiredViewAsType(source, R.id.trigger_add_if_value, "field 'mTriggerAddIfValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trigger_add_if, "field 'mTriggerAddIfLin' and method 'onTriggerAddIfClicked'");
    target.mTriggerAddIfLin = Utils.castView(view, R.id.trigger_add_if, "field 'mTriggerAddIfLin'", LinearLayout.class);
    view7f0801ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerAddIfClicked();
      }
    });
    target.mTriggerAddAValue = Utils.findRequiredViewAsType(source, R.id.trigger_add_a_value, "field 'mTriggerAddAValue'", EditText.class);
    target.mTriggerAddALin = Utils.findRequiredViewAsType(source, R.id.trigger_add_a, "field 'mTriggerAddALin'", LinearLayout.class);
    target.mTriggerAddBValue = Utils.findRequiredViewAsType(source, R.id.trigger_add_b_value, "field 'mTriggerAddBValue'", EditText.class);
    target.mTriggerAddBLin = Utils.findRequiredViewAsType(source, R.id.trigger_add_b, "field 'mTriggerAddBLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.trigger_add_btn, "field 'mTriggerAddBtn' and method 'onTriggerAddBtnClicked'");
    target.mTriggerAddBtn = Utils.castView(view, R.id.trigger_add_btn, "field 'mTriggerAddBtn'", Button.class);
    view7f0801e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTriggerAddBtnClicked();
      }
    });
  }

  /**
   * The anonymous listeners capture target, so detaching them removes the kept views' path back to
   * the activity, just as nulling the fields removes the activity's path to the views.
   */
  @Override
  public void unbind() {
    UserTriggerAddActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mMore = null;
    target.mTriggerAddName = null;
    target.mTriggerAddTemplateValue = null;
    target.mTriggerAddTemplateImg = null;
    target.mTriggerAddTemplateLin = null;
    target.mTriggerAddDataValue = null;
    target.mTriggerAddDataImg = null;
    target.mTriggerAddDataLin = null;
    target.mTriggerAddIfValue = null;
    target.mTriggerAddIfLin = null;
    target.mTriggerAddAValue = null;
    target.mTriggerAddALin = null;
    target.mTriggerAddBValue = null;
    target.mTriggerAddBLin = null;
    target.mTriggerAddBtn = null;

    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f0801f0.setOnClickListener(null);
    view7f0801f0 = null;
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f0801ed.setOnClickListener(null);
    view7f0801ed = null;
    view7f0801e9.setOnClickListener(null);
    view7f0801e9 = null;
  }
}
