/*
 * An AppCompatEditText with the three standard view constructors, each passing straight to the
 * parent, so it can be inflated with or without a style attribute.
 */
package com.ixdevex.uplive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's edit box.
 */
public class UpEditText extends AppCompatEditText {
    public UpEditText(Context context) {
        super(context);
    }

    public UpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
