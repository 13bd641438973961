/*
 * Keeps the chosen voice-input language code, starting from the device locale's language, and
 * shows a bottom pop-up listing the fixed codes by their display names. A tap stores that code and
 * then dismisses the pop-up, so a dismiss listener can read the new choice through getLanguage.
 * initViews must run first, since show does nothing without a root view.
 */
package com.ixdevex.uplive.live.dc.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdevex.uplive.widget.PopupWindowUtils;

import java.util.Locale;

import unnamed.BaseHolder2;
import unnamed.LiveManager;

/** The pop-up that picks the language voice input listens in (the app's language first). */
public class LiveAudioInputLangPopHolder extends BaseHolder2 {
    private static final String[] LANGUAGES = {"en", "ar", "id", "hi", "es", "tr", "vi", "th", "zh"};

    private View root;
    private PopupWindow pop;
    private PopupWindow.OnDismissListener dismissListener;
    private String language = Locale.getDefault().getLanguage();

    public LiveAudioInputLangPopHolder(LiveManager manager) {
        super(manager);
    }

    public void initViews(View rootView) {
        root = rootView;
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        if (pop != null) pop.setOnDismissListener(listener);
    }

    public String getLanguage() {
        return language;
    }

    public void show() {
        if (root == null) return;
        LinearLayout list = new LinearLayout(manager.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String code : LANGUAGES) {
            TextView item = new TextView(manager.getContext());
            // Names come from Locale.getDisplayLanguage, so they appear in the device's own
            // language.
            item.setText(new Locale(code).getDisplayLanguage());
            item.setSelected(code.equals(language));
            item.setOnClickListener(v -> {
                language = code;
                pop.dismiss();
            });
            list.addView(item);
        }
        // A pop-up still open is dismissed before a new one is built, so two never stack.
        if (pop != null && pop.isShowing()) pop.dismiss();
        pop = PopupWindowUtils.buildPopWithAni(list, -1, -2);
        // The stored listener is set again on each new pop-up, because setDismissListener only
        // reaches the pop-up that exists when it is called.
        pop.setOnDismissListener(dismissListener);
        pop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
