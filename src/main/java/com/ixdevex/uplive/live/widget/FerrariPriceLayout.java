package com.ixdevex.uplive.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The price line of a mount (a car) in the mount panel: its price and the time it lasts (per day, per month ...). */
public class FerrariPriceLayout extends LinearLayout {
    private TextView price;
    private TextView unit;

    public FerrariPriceLayout(Context context) {
        super(context);
    }

    public FerrariPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the line's two texts (once). */
    public void init() {
        if (price != null) return;
        setOrientation(HORIZONTAL);
        price = new TextView(getContext());
        unit = new TextView(getContext());
        addView(price);
        addView(unit);
    }

    public void setPrice(long value) {
        init();
        price.setText(String.valueOf(value));
    }

    public void setUnit(String value) {
        init();
        unit.setText(value == null ? "" : "/" + value);
    }

    public void setUnit(int days) {
        setUnit(String.valueOf(days));
    }
}
