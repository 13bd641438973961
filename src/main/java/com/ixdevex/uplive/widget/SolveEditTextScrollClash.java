package com.ixdevex.uplive.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a long text scroll inside its edit box when the box sits in a scrolling page: while the
 * text can scroll, the page is kept from taking the touch.
 */
public class SolveEditTextScrollClash implements View.OnTouchListener {
    private final EditText editText;

    public SolveEditTextScrollClash(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == editText && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
