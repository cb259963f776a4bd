/*
 * Shows a titled single-choice list dialog built from string lists, reports the tapped row's
 * position, id, title and type to one registered listener, and then closes the dialog. Both
 * overloads follow the same steps: build a new adapter over the shared row list, clear it, inflate
 * and set up the dialog, add one row per entry, attach the click handler and show. The click
 * handler reads the caller's lists by position rather than the rows, so those lists must stay
 * unchanged while the dialog is open, and the parallel lists must be at least as long as the list
 * that drives the loop.
 */
package com.solsatec.beanyun.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsatec.beanyun.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton whose single list is shared by every dialog it opens, so opening a new one clears the
 * rows of any still on screen; each dialog's adapter is built on the screen that shows it.
 */
public class DialogListUtils {
    private static DialogListUtils instance;
    /**
     * Replaced on every show; AddListItem notifies whichever adapter is newest.
     */
    private SimpleAdapter listAdapter;
    /**
     * Created on first use and reused by every later dialog.
     */
    private ArrayList<HashMap<String, Object>> listItems;

    /**
     * Lazy singleton under a lock on Object.class.
     */
    public static DialogListUtils getInstance() {
        synchronized (Object.class) {
            if (instance == null) {
                instance = new DialogListUtils();
            }
        }
        return instance;
    }

    /**
     * Single slot shared by all dialogs; the listener set last receives every selection.
     */
    private OnClickDialogListener mClickDialogListener;

    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.mClickDialogListener = listener;
    }

    //列表弹框
    public void ShowDialogList(Activity activity, String title, final ArrayList<String> titles, final ArrayList<String> types) {
        //动态数组映射数据
        if (listItems == null) {
            // Created only once; the adapter built just below is bound to this same list object.
            listItems = new ArrayList<HashMap<String, Object>>();
        }
        //适配器
        listAdapter = new SimpleAdapter(
                activity,
                listItems,
                R.layout.dialog_list_item,
                new String[]{"id", "title", "type", "img"},
                new int[]{R.id.id, R.id.title, R.id.type, R.id.img});
        // Clearing before adding rows means this dialog shows only its own titles; an empty titles
        // list opens a dialog with no rows.
        listItems.clear();
        //自定义Dialog的布局
        final Dialog listDialog = new Dialog(activity, R.style.myDialogTheme);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_list_admin, null);
        // Tapping outside closes the dialog without calling the listener.
        listDialog.setCanceledOnTouchOutside(true);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(title);

        ListView listView = dialogView.findViewById(R.id.dialog_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(listAdapter);
        //添加列表数据
        for (int i = 0; i < titles.size(); i++) {
            // When types is given it needs at least titles.size() entries. With titles [A, B] and
            // types null the rows are ("", A, "") and ("", B, ""), and tapping B reports (1, "",
            // "B", "").
            if (types != null) {
                AddListItem("", titles.get(i).toString(), types.get(i).toString());
            } else {
                AddListItem("", titles.get(i).toString(), "");
            }
        }
        //列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String t = titles.get(position).toString();
                String t2 = "";
                if (types != null) {
                    t2 = types.get(position).toString();
                }
                if (mClickDialogListener != null) {
                    // This overload always reports an empty id.
                    mClickDialogListener.onResult(position, "", t, t2);
                }
                // The dialog closes after the listener returns, so the listener runs while it is
                // still on screen.
                listDialog.dismiss();
            }
        });

        listDialog.setContentView(dialogView);
        listDialog.show();
    }

    //列表弹框（带id）
    public void ShowDialogList(Activity activity, String title, final ArrayList<String> ids, final ArrayList<String> titles, final ArrayList<String> types) {
        //动态数组映射数据
        if (listItems == null) {
            listItems = new ArrayList<HashMap<String, Object>>();
        }
        //适配器
        listAdapter = new SimpleAdapter(
                activity,
                listItems,
                R.layout.dialog_list_item,
                new String[]{"id", "title", "type", "img"},
                new int[]{R.id.id, R.id.title, R.id.type, R.id.img});
        // A null ids list returns before anything is cleared or shown, so no dialog appears and
        // the listener is never called; titles must not be null and must be at least as long as
        // ids.
        if (ids == null) return;
        listItems.clear();
        //自定义Dialog的布局
        final Dialog listDialog = new Dialog(activity, R.style.myDialogTheme);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_list_admin, null);
        listDialog.setCanceledOnTouchOutside(true);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText(title);

        ListView listView = dialogView.findViewById(R.id.dialog_list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(listAdapter);
        //添加列表数据
        for (int i = 0; i < ids.size(); i++) {
            // ids drives the row count; titles, and types when given, are read at the same index.
            if (types != null) {
                AddListItem(ids.get(i).toString(), titles.get(i).toString(), types.get(i).toString());
            } else {
                AddListItem(ids.get(i).toString(), titles.get(i).toString(), "");
            }
        }
        //列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the caller's lists, which line up with the rows because rows
                // were added in list order.
                String i = ids.get(position).toString();
                String t = titles.get(position).toString();
                String t2 = "";
                if (types != null) {
                    t2 = types.get(position).toString();
                }
                if (mClickDialogListener != null) {
                    mClickDialogListener.onResult(position, i, t, t2);
                }
                listDialog.dismiss();
            }
        });

        listDialog.setContentView(dialogView);
        listDialog.show();
    }

    //添加列表项
    private void AddListItem(String id, String title, String type) {
        // Rows carry no "img" value, so only the id, title and type keys are filled.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("title", title);
        map.put("type", type);
        listItems.add(map);
        // Notifies the adapter after every single row instead of once at the end.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped position and its strings: id is "" in the overload without ids, and type
     * is "" when types is null.
     */
    public interface OnClickDialogListener {
        void onResult(int position, String id, String title, String type);
    }
}
