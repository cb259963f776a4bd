package com.solsatec.beanyun.mvp.main.main_fm.me;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Title and value rows of the info screens (item_info_list). It binds like SimpleAdapter: each
 * key in from fills the view with the matching id in to.
 */
public class MeListAdapter extends SimpleAdapter {

    /**
     * Arguments go to SimpleAdapter unchanged. Rows are maps keyed by the names in from.
     */
    public MeListAdapter(Context context, ArrayList<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }
}
