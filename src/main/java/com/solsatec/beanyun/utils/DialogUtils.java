/*
 * Builds and shows the app's dialogs with the CustomDialog and BottomMenu library classes. These
 * are a message or text-input dialog with an optional extra "point" row, a bottom menu, a list
 * chooser, an update prompt with a checkbox, an update progress dialog and a consent dialog with
 * two clickable links. One shared instance holds a listener field for each dialog kind, so results
 * go to whichever listener was set last, and that listener stays until it is replaced. Every show
 * method casts its Context to AppCompatActivity and fills its views inside an OnBindView callback.
 */
package com.solsatec.beanyun.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.user.activity.trigger.ChooseTriggerAdapter;

public class DialogUtils {

    /**
     * Created lazily by getInstance and never reset, so all callers share the listener and view
     * fields below.
     */
    private static DialogUtils instance;

    /**
     * Lazy creation runs under a lock on Object.class, an object any code in the process can also
     * lock; the first caller creates the instance and every later caller gets the same one.
     */
    public static DialogUtils getInstance() {
        synchronized (Object.class) {
            if (instance == null) {
                instance = new DialogUtils();
            }
            return instance;
        }
    }

    /**
     * The click handlers read this field at click time, so setting a new listener also redirects
     * results from a dialog that is already open.
     */
    private OnClickDialogListener mClickDialogListener;

    public void setOnClickDialogListener(OnClickDialogListener mClickDialogListener) {
        this.mClickDialogListener = mClickDialogListener;
    }

    //EditText InputType, 0 keeps the layout's default
    private int inputType = 0;

    //Dialog
    public void showDialog(Context ctx, String title, String message) {
        // Message dialog with the default OK and cancel labels, the cancel button shown, and
        // dismissal by back or outside touch allowed.
        showDialog(ctx, title, message, "", "", "", ctx.getString(R.string.dialog_btn), ctx.getString(R.string.dialog_cancel), false, true);
    }

    /**
     * Message dialog where isCancel true hides the cancel button and cancelable decides whether
     * back or outside touch dismisses it.
     */
    public void showDialog(Context ctx, String title, String message, boolean isCancel, boolean cancelable) {
        showDialog(ctx, title, message, "", "", "", ctx.getString(R.string.dialog_btn), ctx.getString(R.string.dialog_cancel), isCancel, cancelable);
    }

    /**
     * Input dialog prefilled with editText and showing the default hint string from resources.
     */
    public void showDialog(Context ctx, String title, String editText, boolean cancelable) {
        showDialog(ctx, title, "", editText, ctx.getString(R.string.dialog_edit_hint), "", ctx.getString(R.string.dialog_btn), ctx.getString(R.string.dialog_cancel), false, cancelable);
    }

    /**
     * Input dialog with a caller-chosen hint and OK label, the default cancel label, the cancel
     * button shown, and cancelable.
     */
    public void showDialog(Context ctx, String title, String editText, String editHint, String ok) {
        showDialog(ctx, title, "", editText, editHint, "", ok, ctx.getString(R.string.dialog_cancel), false, true);
    }

    /**
     * Input dialog that also shows the point row with the given text when point is non-empty.
     */
    public void showDialog(Context ctx, String title, String editText, String point, boolean cancelable) {
        showDialog(ctx, title, "", editText, ctx.getString(R.string.dialog_edit_hint), point, ctx.getString(R.string.dialog_btn), ctx.getString(R.string.dialog_cancel), false, cancelable);
    }

    /**
     * Updates the point text of the most recently bound dialog and does nothing before any dialog
     * has bound. If that dialog was shown without a point, the text changes but the row stays
     * hidden.
     */
    public void setPointView(String point) {
        if (pointView != null) {
            pointView.setText(point);
        }
    }

    /**
     * Applies to the next input dialog shown only; showDialog resets it to 0.
     */
    public void setEditViewInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Reassigned on every showDialog bind and never cleared, so it refers to the last dialog
     * built, even after that dialog is dismissed.
     */
    private TextView pointView;

    /**
     * The dialog becomes an input dialog when editText or editHint is non-empty; isCancel true
     * hides the cancel button and cancelable controls whether back or outside touches dismiss it. ctx
     * must be an AppCompatActivity or the cast throws.
     */
    public void showDialog(Context ctx, String title, String message, String editText, String editHint, String point, String ok, String cancel, boolean isCancel, boolean cancelable) {
        // The type is copied into a final local for the bind callback and the field is cleared at
        // once, so one setEditViewInputType call affects only this dialog even though binding runs
        // later.
        final int inputType = this.inputType;
        this.inputType = 0;
        CustomDialog.build((AppCompatActivity) ctx, R.layout.dialog_admin, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView t1 = v.findViewById(R.id.dialog_title);
                TextView t2 = v.findViewById(R.id.dialog_message);
                EditText e1 = v.findViewById(R.id.dialog_edit);
                // 0 leaves the input type declared in the layout.
                if (inputType != 0) {
                    e1.setInputType(inputType);
                }
                LinearLayout pointLin = v.findViewById(R.id.dialog_point_lin);
                pointView = v.findViewById(R.id.dialog_point);
                ImageView pointBtn = v.findViewById(R.id.dialog_point_btn);

                t1.setText(title);
                t2.setText(message);
                // Either a prefilled text or a hint switches the body from the message view to the
                // edit box; the message is still set but hidden.
                if (!TextUtils.isEmpty(editText) || !TextUtils.isEmpty(editHint)) {
                    t2.setVisibility(View.GONE);
                    e1.setVisibility(View.VISIBLE);
                    e1.setHint(editHint);
                    e1.setText(editText);
                }

                // The row is shown only for a non-empty point; otherwise it keeps whatever
                // visibility the layout gives it.
                if (!TextUtils.isEmpty(point)) {
                    pointLin.setVisibility(View.VISIBLE);
                    pointView.setText(point);
                }

                Button b1 = v.findViewById(R.id.dialog_btn);
                b1.setText(ok);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A message dialog always closes on OK, but an input dialog closes only
                        // when the box has text. For example, with an empty box the dialog stays
                        // open and the listener still receives onResult("", true), so callers see
                        // empty submissions too.
                        if (TextUtils.isEmpty(editText) && TextUtils.isEmpty(editHint)) {
                            dialog.doDismiss();
                        } else {
                            if (!TextUtils.isEmpty(e1.getText().toString())) {
                                dialog.doDismiss();
                            }
                        }
                        // Runs after the dismiss decision on every OK tap and passes the edit box
                        // text even for a message dialog, where the box is hidden.
                        if (mClickDialogListener != null) {
                            mClickDialogListener.onResult(e1.getText().toString(), true);
                        }
                    }
                });

                Button cancelBtn = v.findViewById(R.id.dialog_cancel);
                cancelBtn.setText(cancel);
                // Back or outside touch still dismisses when cancelable is true, but those paths
                // call no listener in this code.
                if (isCancel) {
                    cancelBtn.setVisibility(View.GONE);
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel always dismisses and reports the current box text with isOK
                        // false.
                        dialog.doDismiss();
                        if (mClickDialogListener != null) {
                            mClickDialogListener.onResult(e1.getText().toString(), false);
                        }
                    }
                });

                // Neither dismisses nor sends the box text; it reports the literal value "point"
                // with isOK false, so the listener tells it from a cancel by that value.
                pointBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClickDialogListener != null) {
                            mClickDialogListener.onResult("point", false);
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(cancelable).show();
    }

    /**
     * value is the edit box text or "point"; isOK is true only for the OK button.
     */
    public interface OnClickDialogListener {
        void onResult(String value, boolean isOK);
    }

    //BottomDialog
    private OnBottomDialogListener mBottomDialogListener;

    public void setOnBottomDialogListener(OnBottomDialogListener mBottomDialogListener) {
        this.mBottomDialogListener = mBottomDialogListener;
    }

    /**
     * Sets the library's static style to Material before showing, which also applies to later
     * dialogs from that library that set no style of their own. The listener receives the tapped
     * item's text and its index in value.
     */
    public void showBottomDialog(Context ctx, String[] value) {
        DialogSettings.style = DialogSettings.STYLE.STYLE_MATERIAL;
        BottomMenu.show((AppCompatActivity) ctx, value, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                if (mBottomDialogListener != null) {
                    mBottomDialogListener.onClick(text, index);
                }
            }
        });
    }

    public interface OnBottomDialogListener {
        void onClick(String text, int index);
    }

    //TriggerDialog
    private OnTriggerDialogListener mTriggerDialogListener;

    public void setOnTriggerDialogListener(OnTriggerDialogListener mTriggerDialogListener) {
        this.mTriggerDialogListener = mTriggerDialogListener;
    }

    /**
     * The caller supplies and keeps the adapter, so the list contents live there; the dialog
     * attaches it to a vertical RecyclerView and its OK button dismisses and calls the listener
     * with no data.
     */
    public void showTriggerDialog(Context ctx, String title, ChooseTriggerAdapter adapter, boolean cancelable) {
        CustomDialog.build((AppCompatActivity) ctx, R.layout.dialog_choose_trigger_admin, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView t1 = v.findViewById(R.id.dialog_title);
                RecyclerView r = v.findViewById(R.id.dialog_list);

                t1.setText(title);

                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                layoutManager.setOrientation(RecyclerView.VERTICAL);// 定义垂直布局
                r.setLayoutManager(layoutManager);
                r.setAdapter(adapter);
                // Redraws the list from the adapter's current data each time the dialog binds.
                adapter.notifyDataSetChanged();

                Button b1 = v.findViewById(R.id.dialog_btn);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        if (mTriggerDialogListener != null) {
                            mTriggerDialogListener.onClick();
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(cancelable).show();
    }

    public interface OnTriggerDialogListener {
        void onClick();
    }

    //OtaCheckDialog
    private OnOtaCheckDialogListener mOtaCheckDialogListener;

    public void setOnOtaCheckDialogListener(OnOtaCheckDialogListener mOtaCheckDialogListener) {
        this.mOtaCheckDialogListener = mOtaCheckDialogListener;
    }

    /**
     * Always cancelable by back or outside touch. Both buttons dismiss and report which one was
     * pressed, together with the checkbox state.
     */
    public void showOtaCheckDialog(Context ctx, String title, String message) {
        CustomDialog.build((AppCompatActivity) ctx, R.layout.dialog_ota_check, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView t1 = v.findViewById(R.id.dialog_title);
                TextView t2 = v.findViewById(R.id.dialog_message);
                t1.setText(title);
                t2.setText(message);

                CheckBox c = v.findViewById(R.id.dialog_check);

                Button b1 = v.findViewById(R.id.dialog_btn);
                b1.setText(ctx.getString(R.string.dialog_btn));
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        if (mOtaCheckDialogListener != null) {
                            mOtaCheckDialogListener.onClick(true, c.isChecked());
                        }
                    }
                });

                Button b2 = v.findViewById(R.id.dialog_cancel);
                b2.setText(ctx.getString(R.string.dialog_cancel));
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        if (mOtaCheckDialogListener != null) {
                            mOtaCheckDialogListener.onClick(false, c.isChecked());
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    /**
     * value is true for OK and false for cancel; isCheck is the checkbox state at the moment of
     * the click.
     */
    public interface OnOtaCheckDialogListener {
        void onClick(boolean value, boolean isCheck);
    }

    //OtaUpdateDialog
    private TextView updateText;
    /**
     * Set when the progress dialog binds and kept afterwards; setProgressValue does nothing until
     * these fields are non-null.
     */
    private ProgressBar updateProgressBar;
    private CustomDialog customDialog;

    /**
     * Moves the bar and shows the number as a percent: for example, 45 gives progress 45 and text
     * "45%". Any value of 100 or more also dismisses the dialog, and that is the only way this
     * code closes it, because it is not cancelable.
     */
    public void setProgressValue(int value) {
        if (updateProgressBar != null && updateText != null) {
            updateProgressBar.setProgress(value);
            updateText.setText(value + "%");
            if (value >= 100) {
                customDialog.doDismiss();
            }
        }
    }

    /**
     * Starts at "0%" and cannot be dismissed by back or outside touch; progress and closing are
     * driven from outside through setProgressValue.
     */
    public void showOtaUpdateDialog(Context ctx, String title) {
        CustomDialog.build((AppCompatActivity) ctx, R.layout.dialog_ota_update, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView t1 = v.findViewById(R.id.dialog_title);
                updateProgressBar = v.findViewById(R.id.dialog_progress);
                updateText = v.findViewById(R.id.dialog_message);
                t1.setText(title);
                updateText.setText("0%");
                customDialog = dialog;
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show();
    }

    //PrivateDialog
    private OnPrivateDialogListener mPrivateDialogListener;

    public void setOnPrivateDialogListener(OnPrivateDialogListener mPrivateDialogListener) {
        this.mPrivateDialogListener = mPrivateDialogListener;
    }

    /**
     * Cannot be dismissed by back or outside touch, so the user has to press one of the two
     * buttons to close it.
     */
    public void showPrivateDialog(Context ctx) {
        CustomDialog.build((AppCompatActivity) ctx, R.layout.dialog_private, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView t1 = v.findViewById(R.id.dialog_private);
                SpannableStringBuilder builder = new SpannableStringBuilder(ctx.getString(R.string.dialog_private_note));
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (mPrivateDialogListener != null) {
                            mPrivateDialogListener.onUser();
                        }
                    }
                };
                // The span ranges are fixed character offsets into the resource string, 12 to 16
                // and 17 to 21 with exclusive ends, so each link covers four characters. setSpan
                // throws if the text is shorter than 21 characters, and the links land elsewhere
                // if the wording changes.
                builder.setSpan(span, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan span2 = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (mPrivateDialogListener != null) {
                            mPrivateDialogListener.onPrivate();
                        }
                    }
                };
                builder.setSpan(span2, 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                // Colors the same two ranges as the links.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#05BBC9")), 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#05BBC9")), 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpans.
                t1.setMovementMethod(LinkMovementMethod.getInstance());
                t1.setText(builder);

                // Both buttons dismiss and report the choice, while tapping a link leaves the
                // dialog open.
                Button b1 = v.findViewById(R.id.dialog_btn);
                b1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        if (mPrivateDialogListener != null) {
                            mPrivateDialogListener.onClick(true);
                        }
                    }
                });

                Button b2 = v.findViewById(R.id.dialog_cancel);
                b2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                        if (mPrivateDialogListener != null) {
                            mPrivateDialogListener.onClick(false);
                        }
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.DEFAULT).setCancelable(false).show();
    }

    /**
     * onUser and onPrivate come from the first and second link; onClick reports the accept (true)
     * or decline (false) button.
     */
    public interface OnPrivateDialogListener {
        void onUser();

        void onPrivate();

        void onClick(boolean value);
    }
}
