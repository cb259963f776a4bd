package com.solsatec.beanyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Title-bar icon button (back, more, add, ...). The icon is its background, which screens swap
 * with setBackgroundResource; clicks come through ButterKnife's click listeners.
 */
public class MainMenuButton extends AppCompatImageView {

    public MainMenuButton(Context context) {
        super(context);
    }

    /**
     * XML inflation calls this constructor; the title-bar layouts need it.
     */
    public MainMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
