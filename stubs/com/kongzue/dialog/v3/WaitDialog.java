// Stand-in for Kongzue DialogV3's WaitDialog (that library is not served here): a plain
// android.app.Dialog holding a spinning ProgressBar and a message. One wait dialog at a time:
// a new show() replaces the previous one, and the static dismiss() closes the current one.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {

    private static WaitDialog current;

    private final Dialog dialog;

    private WaitDialog(AppCompatActivity context, CharSequence message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (current == WaitDialog.this) {
                    current = null;
                }
            }
        });
    }

    public static WaitDialog show(AppCompatActivity context, int messageResId) {
        dismiss();
        WaitDialog waitDialog = new WaitDialog(context, context.getString(messageResId));
        current = waitDialog;
        if (!context.isFinishing() && !context.isDestroyed()) {
            waitDialog.dialog.show();
        }
        return waitDialog;
    }

    /** Whether back (and touches outside) may close the dialog. */
    public WaitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Closes the wait dialog shown last, if it is still up. */
    public static void dismiss() {
        WaitDialog waitDialog = current;
        current = null;
        if (waitDialog != null && waitDialog.dialog.isShowing()) {
            try {
                waitDialog.dialog.dismiss();
            } catch (IllegalArgumentException windowAlreadyGone) {
                // its activity was destroyed first
            }
        }
    }
}
