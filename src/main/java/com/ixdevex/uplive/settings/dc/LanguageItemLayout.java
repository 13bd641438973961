/*
 * A list row for choosing a language: it keeps a language value, shows a label and toggles a check
 * icon. The child views are looked up only in setupItem, so setupItem must run after the children
 * are inflated; until then setChecked has no effect.
 */
package com.ixdevex.uplive.settings.dc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;

public class LanguageItemLayout extends RelativeLayout {

    public ImageView checkIcon;
    public String language;
    public TextView languageText;

    public LanguageItemLayout(Context context) {
        this(context, null);
    }

    public LanguageItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupItem(String language, String label) {
        this.language = language;

        // If either id is missing from the inflated children, findViewById returns null and
        // setText below throws.
        checkIcon = findViewById(R.id.languageCheck);
        languageText = findViewById(R.id.languageText);
        languageText.setText(label);
        setChecked(false);
    }

    public void setChecked(boolean check) {
        if (checkIcon != null) {
            if (check) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift
                // when the check moves between rows.
                checkIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
