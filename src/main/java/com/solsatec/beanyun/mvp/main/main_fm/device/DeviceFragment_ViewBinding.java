/*
 * Connects the device screen's views to its fragment. The constructor finds each required view by
 * id inside the source view, casts it to the field's type and stores it on the fragment. It also
 * attaches debounced click listeners that call onDeviceVisibleClicked and onAddDeviceClicked. The
 * two clickable views are kept in this object so unbind can detach their listeners. unbind clears
 * every field the constructor set and may run only once per binding.
 */
package com.solsatec.beanyun.mvp.main.main_fm.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.widget.HorizontalListView;
import com.solsatec.beanyun.widget.MainMenuButton;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Holds the device_visible view so unbind can remove the listener that calls
   * onDeviceVisibleClicked.
   */
  private View view7f0800bf;

  /**
   * Holds the device_add view so unbind can remove the listener that calls onAddDeviceClicked.
   */
  private View view7f0800ad;

  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so the layout must contain all eight ids.
    target.mDeviceTitle = Utils.findRequiredViewAsType(source, R.id.device_title, "field 'mDeviceTitle'", TextView.class);
    target.mDeviceNote = Utils.findRequiredViewAsType(source, R.id.device_note, "field 'mDeviceNote'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.device_visible, "field 'mDeviceVisible' and method 'onDeviceVisibleClicked'");
    target.mDeviceVisible = Utils.castView(view, R.id.device_visible, "field 'mDeviceVisible'", MainMenuButton.class);
    view7f0800bf = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeviceVisibleClicked();
      }
    });
    target.mDeviceCategoryList = Utils.findRequiredViewAsType(source, R.id.device_category_list, "field 'mDeviceCategoryList'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.device_add, "field 'mDeviceAdd' and method 'onAddDeviceClicked'");
    target.mDeviceAdd = Utils.castView(view, R.id.device_add, "field 'mDeviceAdd'", MainMenuButton.class);
    view7f0800ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddDeviceClicked();
      }
    });
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mDeviceTypeList = Utils.findRequiredViewAsType(source, R.id.device_type_list, "field 'mDeviceTypeList'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind is reported rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceTitle = null;
    target.mDeviceNote = null;
    target.mDeviceVisible = null;
    target.mDeviceCategoryList = null;
    target.mDeviceAdd = null;
    target.mDeviceList = null;
    target.refreshLayout = null;
    target.mDeviceTypeList = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the fragment.
    view7f0800bf.setOnClickListener(null);
    view7f0800bf = null;
    view7f0800ad.setOnClickListener(null);
    view7f0800ad = null;
  }
}
