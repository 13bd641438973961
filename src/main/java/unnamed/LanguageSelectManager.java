/*
 * Builds the language screen as a radio group with one button per
 * GuestSelectLanguageController.LANGUAGES tag, and checks the language in use. The save button
 * posts MSG_SAVE, and handleMessage stores the checked tag and restarts MainActivity in a fresh
 * task. The applying flag lets only the first save that changes the language through.
 */
package unnamed;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.main.home.MainActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * The language screen: the app's languages with the one in use checked; saving another keeps it
 * and starts the home screen anew in it.
 */
public class LanguageSelectManager extends LiveManager {
    public static final int MSG_SAVE = 1;
    final RadioGroup group;
    private boolean applying;

    public LanguageSelectManager(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        DCBase dc = new DCBase(this) {
            {
                view = inflater.inflate(R.layout.fragment_language_select, container, false);
            }
        };
        setMainDC(dc);
        UpToolBar toolBar = new UpToolBar(dc.getView(), context);
        toolBar.showBack();
        toolBar.setTitle(R.string.language_title);
        group = dc.getView().findViewById(R.id.language_group);
        String[] languages = GuestSelectLanguageController.LANGUAGES;
        for (int i = 0; i < languages.length; i++) {
            Locale locale = Locale.forLanguageTag(languages[i]);
            RadioButton button = new RadioButton(context);
            // Button ids are the index plus one, so index 2 gets id 3; the initial check uses the
            // same offset.
            button.setId(i + 1);
            button.setTag(languages[i]);
            // Each language is named in its own language, so the tag "de" shows as "Deutsch".
            button.setText(locale.getDisplayName(locale));
            group.addView(button);
        }
        int current = Arrays.asList(languages).indexOf(currentLanguage());
        // If the saved language is not in the list, indexOf gives -1 and the first button is
        // checked.
        group.check(current < 0 ? 1 : current + 1);
        dc.getView().findViewById(R.id.language_save).setOnClickListener(v -> sendEmptyMessage(MSG_SAVE));
    }

    static String currentLanguage() {
        String saved = AppSettings.getLanguage();
        // With nothing saved the screen treats the language as English, so the "en" entry is
        // checked.
        return saved.isEmpty() ? "en" : saved;
    }

    public boolean isApplying() {
        return applying;
    }

    @Override
    public void handleMessage(Message msg) {
        // applying stays true after the first save that changes the language, so repeated taps
        // cannot start MainActivity twice.
        if (msg.what != MSG_SAVE || applying) {
            return;
        }
        String chosen = (String) group.findViewById(group.getCheckedRadioButtonId()).getTag();
        // Saving the language already in use only closes the screen.
        if (chosen.equals(currentLanguage())) {
            context.finish();
            return;
        }
        applying = true;
        AppSettings.setLanguage(chosen);
        // CLEAR_TASK removes the existing activities, so the home screen is rebuilt in the new
        // language.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        context.finish();
    }
}
