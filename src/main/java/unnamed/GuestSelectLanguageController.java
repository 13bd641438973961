/*
 * Shows the guest's list of languages. On the go-on button it saves the picked language tag in the
 * settings and sends a guest sign-in with that tag. The answer comes back to handleMessage as
 * MSG_GUEST_LOGIN_RESULT. A success saves the session and, when LoginGuard lets the guest in,
 * closes the screen. LanguageDC builds one radio button for each entry of LANGUAGES, and their
 * order fixes the button ids. release drops a sign-in that is still on its way.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.init.login.dc.LoginGuard;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.UserLogin;

import java.util.Locale;

/**
 * Runs the guest's screen of picking a language: the language is kept, the guest is signed in
 * with it, and the guest's home opens.
 */
public class GuestSelectLanguageController extends LiveManager {
    /**
     * The what of the sign-in answer; handleMessage ignores every message with any other what.
     */
    public static final int MSG_GUEST_LOGIN_RESULT = 10701;
    /**
     * Tags the sign-in request so that release can cancel it by this tag.
     */
    public static final String TAG = "guest_login";
    /** The languages offered, as language tags. */
    public static final String[] LANGUAGES = {"en", "zh-TW", "vi", "ja", "ko", "ar", "id", "th"};

    private final LanguageDC languageDC;

    public GuestSelectLanguageController(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        // The controller is built only after super returns, so getDC gives null until this line.
        languageDC = new LanguageDC(this, inflater, container);
        setMainDC(languageDC);
    }

    @Override
    public DCBase getDC() {
        return languageDC;
    }

    void start(String language) {
        AppSettings.setLanguage(language);
        // The loading stays shown until handleMessage dismisses it on the answer, whether the
        // sign-in succeeded or not.
        showloading();
        AccountRequests.send(this, UserLogin.Request.newBuilder().setLoginType(UserLogin.LoginType.GUEST)
                .setLanguage(language).build(), APIConfigs.getLoginUrl(), TAG, MSG_GUEST_LOGIN_RESULT);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_GUEST_LOGIN_RESULT) {
            return;
        }
        dismissLoading();
        if (!AccountRequests.isSuccess(msg.obj)) {
            showToastShort(AccountRequests.errorText(msg.obj));
            return;
        }
        try {
            // The answer's data is a packed UserLogin.Response; a wrong type, or a failure here or
            // in tryGuestLogin, ends in the catch with the net error toast.
            AccountRequests.saveSession(((ResultResponse.Result) msg.obj).getData().unpack(UserLogin.Response.class));
            // The screen closes only when tryGuestLogin answers true; otherwise it stays open with
            // the session already saved.
            if (LoginGuard.tryGuestLogin(context)) {
                context.finish();
            }
        } catch (Exception e) {
            Logger3.logException(e);
            showToastShort(R.string.net_error);
        }
    }

    /** The screen goes: a guest sign-in still on its way is dropped. */
    public void release() {
        NetworkSender.cancelByTag(TAG);
        // Also clears messages already queued on this handler, so an answer that arrived before
        // the cancel is not handled after the screen has gone.
        removeCallbacksAndMessages(null);
    }

    /** One choice a language, each named in its own language, and the button to go on. */
    public static class LanguageDC extends BaseController {
        public RadioGroup languageGroup;

        public LanguageDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
            super(manager, inflater, container);
            setView(R.layout.guest_select_language, inflater, container);
        }

        @Override
        public void initViews() {
            languageGroup = findViewById(R.id.rg_language);
            for (int i = 0; i < LANGUAGES.length; i++) {
                Locale locale = Locale.forLanguageTag(LANGUAGES[i]);
                RadioButton button = new RadioButton(manager.getContext());
                // Ids run from 1, one more than the index in LANGUAGES, so a checked id maps back
                // to its entry: en gets 1 and th gets 8.
                button.setId(i + 1);
                button.setTag(LANGUAGES[i]);
                button.setText(locale.getDisplayName(locale));
                languageGroup.addView(button);
            }
            String current = AppSettings.getLanguage();
            // No saved language counts as en. A tag not in the list gives -1 and falls back to the
            // first button. For example, vi is at index 2, so button 3 is checked.
            int checked = java.util.Arrays.asList(LANGUAGES).indexOf(current.isEmpty() ? "en" : current);
            languageGroup.check(checked < 0 ? 1 : checked + 1);
            // The checked button's tag is its LANGUAGES entry, and that tag is what start
            // receives.
            findViewById(R.id.btn_guest_start).setOnClickListener(v -> ((GuestSelectLanguageController) manager)
                    .start((String) findViewById(languageGroup.getCheckedRadioButtonId()).getTag()));
        }
    }
}
