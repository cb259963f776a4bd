package com.solsatec.beanyun.mvp.main.main_fm.device.adapter;

import android.content.Context;

import com.solsatec.beanyun.mvp.add.adapter.AddCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Category bar of DeviceFragment (terminal or communication devices). It is AddCategoryAdapter
 * as it stands: a SimpleAdapter-style adapter whose selected row is drawn in the accent colour.
 */
public class CategoryListAdapter extends AddCategoryAdapter {

    /**
     * Passes every argument to AddCategoryAdapter unchanged and adds no behaviour of its own.
     */
    public CategoryListAdapter(Context context, ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
