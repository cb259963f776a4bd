/*
 * BaseAdapter that binds a list of maps to row views. For each index i, the value under from[i]
 * goes into the child with id to[i], either through an optional ViewBinder or by default rules for
 * TextView and ImageView children. Text in the row at selectedPosition is drawn in a highlight
 * colour and in black on every other row. getFilter hands out one SimpleFilter, which on its first
 * run copies the current data as the unfiltered list. It then swaps mData for the items that have
 * a word starting with the typed prefix in any mapped column.
 */
package com.solsatec.beanyun.mvp.add.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCategoryAdapter extends BaseAdapter implements Filterable {
    private int mResource;
    private int mDropDownResource;
    private LayoutInflater mInflater;
    /**
     * Rows currently shown; publishResults replaces this reference with each filter result.
     */
    private List<? extends Map<String, ?>> mData;
    private String[] mFrom;
    private int[] mTo;
    private ViewBinder mViewBinder;

    private SimpleFilter mFilter;
    /**
     * Copy of mData made on the first filter run; every later run searches this copy rather than
     * mData.
     */
    private ArrayList<Map<String, ?>> mUnfilteredData;

    public int move_img = 0;
    public int move_position = 0;
    /**
     * -1 highlights no row, since no position equals it.
     */
    private int selectedPosition = -1;

    public AddCategoryAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        this.mData = data;
        // Drop-down rows use the same layout until setDropDownViewResource changes it.
        this.mDropDownResource = resource;
        this.mResource = resource;
        this.mFrom = from;
        this.mTo = to;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it shifts when filtering changes which rows are shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    /**
     * Reuses convertView when one is passed and inflates a new view only otherwise; data is bound
     * in both cases.
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = mInflater.inflate(resource, parent, false);
        }

        bindView(position, convertView);
        return convertView;
    }

    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    private void bindView(int position, View view) {
        Map dataSet = mData.get(position);
        if (dataSet != null) {
            ViewBinder binder = mViewBinder;
            String[] from = mFrom;
            int[] to = mTo;
            // The loop runs over to.length, so from needs at least as many keys as to has ids.
            int count = to.length;

            for (int i = 0; i < count; ++i) {
                View child = view.findViewById(to[i]);
                // Ids that are not in the row layout are skipped.
                if (child != null) {
                    Object value = dataSet.get(from[i]);
                    // A missing value is shown as an empty string.
                    String text = value == null ? "" : value.toString();
                    if (text == null) {
                        text = "";
                    }

                    boolean bound = false;
                    if (binder != null) {
                        // A binder that returns true has handled the view; false falls back to the
                        // default handling below.
                        bound = binder.setViewValue(child, value, text);
                    }

                    if (!bound) {
                        if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            textView.setText(text);
                            // Example: after setSelectedPosition(2), text views in row 2 turn
                            // #05BBC9 and those in every other row turn black; the colour is set
                            // on every bind because views are reused.
                            if (selectedPosition == position ){
                                textView.setTextColor(Color.parseColor("#05BBC9"));
                            } else {
                                textView.setTextColor(Color.BLACK);
                            }
                        } else {
                            // Only TextView and ImageView children get default binding; any other
                            // view type throws.
                            if (!(child instanceof ImageView)) {
                                throw new IllegalStateException(child.getClass().getName() + " is not a  view that can be bounds by this SimpleAdapter");
                            }

                            // Integer values are used as drawable resource ids and Bitmaps are set
                            // directly; any other value goes through its text.
                            if (value instanceof Integer) {
                                setViewImage((ImageView) child, (Integer) value);
                            } else if (value instanceof Bitmap) {
                                ((ImageView) child).setImageBitmap((Bitmap) value);
                            } else {
                                setViewImage((ImageView) child, text);
                            }
                        }
                    }
                }
            }

        }
    }

    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    public void setViewImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Text that parses as an int, such as "123", is used as a resource id; any other text is
     * parsed as a URI.
     */
    public void setViewImage(ImageView imageView, String value) {
        try {
            imageView.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            imageView.setImageURI(Uri.parse(value));
        }

    }

    public void setViewText(TextView textView, String text) {
        textView.setText(text);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused, so the unfiltered copy it builds lasts across
        // filter runs.
        if (mFilter == null) {
            mFilter = new SimpleFilter();
        }

        return mFilter;
    }

    private class SimpleFilter extends Filter {
        private SimpleFilter() {
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList(mData);
            }

            // A null or empty prefix restores the whole unfiltered list.
            if (prefix != null && prefix.length() != 0) {
                // Both the prefix and each word are lower-cased, so matching ignores case.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();
                ArrayList newValues = new ArrayList(count);

                for (int i = 0; i < count; ++i) {
                    Map item = (Map) unfilteredValues.get(i);
                    if (item != null) {
                        int len = mTo.length;

                        columns:
                        for (int j = 0; j < len; ++j) {
                            // Each mapped column's value is split on spaces so the prefix can
                            // match any word: prefix "te" matches "Smart Temp" through "Temp".
                            String[] words = ((String) item.get(mFrom[j])).split(" ");
                            int wordCount = words.length;

                            for (int k = 0; k < wordCount; ++k) {
                                String word = words[k];
                                if (word.toLowerCase().startsWith(prefixString)) {
                                    newValues.add(item);
                                    // The break leaves the column loop too, so an item matching in
                                    // two columns is added once.
                                    break columns;
                                }
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            } else {
                ArrayList list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mData = (List) results.values;
            // An empty result invalidates the data set instead of only reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }
    }

    /**
     * Lets a caller take over binding for a view; it receives the raw value and its text form.
     */
    public interface ViewBinder {
        boolean setViewValue(View view, Object data, String textRepresentation);
    }
}
