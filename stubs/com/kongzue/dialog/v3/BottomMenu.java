// Stand-in for Kongzue DialogV3's BottomMenu (that library is not served here): an
// android.app.AlertDialog list at the bottom of the screen with a cancel button. Tapping an item
// closes the menu and calls the listener with the item's text and index.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {

    private final AlertDialog dialog;

    private BottomMenu(AppCompatActivity context, final String[] menuList, final OnMenuItemClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(menuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onClick(menuList[which], which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static BottomMenu show(AppCompatActivity context, String[] menuList, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu(context, menuList, listener);
        if (!context.isFinishing() && !context.isDestroyed()) {
            menu.dialog.show();
            Window window = menu.dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return menu;
    }
}
