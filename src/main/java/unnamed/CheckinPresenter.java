/*
 * Runs check-in through messages handled on this presenter: the state request and the sign-in call
 * each post a non-null answer back as a message, which handleMessage then applies. The full-screen
 * constructor fetches the state itself, while the dialog constructor reuses the dialog's view and
 * expects its state as MSG_INFO. A successful check-in stores a corrected check-in time in
 * AppSettings, which offerOnHome reads through isToday to skip the home offer for the rest of that
 * day.
 */
package unnamed;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ixdevex.base.BaseActivity;
import com.ixdevex.base.BaseFragment;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.checkin.CheckinDialog;
import com.ixdevex.uplive.checkin.CheckinResultDialog;
import com.ixdevex.uplive.checkin.SignInMainActivity;
import com.ixdevex.uplive.checkin.data.SignInDataEngine;
import com.ixdevex.uplive.checkin.data.event.CheckinSuccessEvent;
import com.ixdevex.uplive.checkin.model.CheckinInfoResponse;
import com.ixdevex.uplive.checkin.model.CheckinResultModel;
import com.ixdevex.uplive.common.AppSettings;
import com.ixdevex.uplive.settings.ui.BindMobileActivity;

import java.util.Calendar;

/**
 * Runs the check-in content, full screen (CheckinFragment) or in the home screen's dialog
 * (CheckinDialog): it shows the user's check-in state (message 1), checks in (2), answers the
 * result (3) and opens the page of all rewards (4).
 */
public class CheckinPresenter extends LiveManager {
    public static final int MSG_INFO = 1;
    public static final int MSG_CHECKIN = 2;
    public static final int MSG_RESULT = 3;
    public static final int MSG_MORE = 4;

    /**
     * Null in the full-screen case; onResult and MSG_MORE test it, so the dialog is dismissed
     * while the full screen stays and reloads its state.
     */
    private final CheckinDialog dialog;
    private final SignInDataEngine engine;
    private final CheckinDC dc;

    /** Full screen: inflates the content and asks for the state. */
    public CheckinPresenter(BaseFragment fragment, LayoutInflater inflater, ViewGroup container) {
        super(fragment, inflater, container);
        dialog = null;
        engine = new SignInDataEngine(context);
        View view = inflater.inflate(R.layout.checkin_dialog, container, false);
        dc = new CheckinDC(this, view);
        view.findViewById(R.id.close).setOnClickListener(v -> context.finish());
        setMainDC(dc);
        requestInfo();
    }

    /** In the dialog, whose view is there already and whose state comes as message 1. */
    public CheckinPresenter(BaseActivity activity, CheckinDialog dialog) {
        super(activity);
        this.dialog = dialog;
        this.fragment = null;
        engine = new SignInDataEngine(activity);
        dc = new CheckinDC(this, dialog.getView());
        setMainDC(dc);
    }

    private void requestInfo() {
        // A null info is dropped without a message; only a failure shows the error toast.
        engine.getSignInInfo(info -> {
            if (info != null) {
                sendMessage(Message.obtain(this, MSG_INFO, info));
            }
        }, error -> showToastShort(R.string.pk_common_error_hint));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INFO:
                // A null or foreign obj is ignored rather than cast.
                if (msg.obj instanceof CheckinInfoResponse) {
                    dc.show((CheckinInfoResponse) msg.obj);
                }
                break;
            case MSG_CHECKIN:
                // On failure the button is enabled again so the user can retry; a null result ends
                // the attempt without a message.
                engine.doSignIn(result -> {
                    if (result != null) {
                        sendMessage(Message.obtain(this, MSG_RESULT, result));
                    }
                }, error -> {
                    dc.checkinButton.setEnabled(true);
                    showToastShort(R.string.get_reward_failure);
                });
                break;
            case MSG_RESULT:
                // MSG_RESULT is only posted from the MSG_CHECKIN callback, and always with a
                // non-null CheckinResultModel.
                onResult((CheckinResultModel) msg.obj);
                break;
            case MSG_MORE:
                Navigator.startActivity(context, SignInMainActivity.class);
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    private void onResult(CheckinResultModel result) {
        // Posted for every result code; the flag is true on the dialog path.
        EventBusHelper.post(new CheckinSuccessEvent(dialog != null, result));
        switch (result.resultCode) {
            case 0:
                // Moves local time by the server's offset: now 1,000,000, serverTime 500,000 and
                // requestTime 400,000 store 1,100,000.
                AppSettings.setCheckinTime(System.currentTimeMillis() + result.serverTime - result.requestTime);
                CheckinResultDialog resultDialog = CheckinResultDialog.newInstance(result,
                        (button, checked) -> AppSettings.setHomeCheckinShow(checked));
                context.getSupportFragmentManager().beginTransaction()
                        .add(resultDialog, CheckinResultDialog.class.getSimpleName()).commitAllowingStateLoss();
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                } else {
                    // Reloads the state so the full screen shows today's check-in.
                    requestInfo();
                }
                break;
            case 1:
                // Unlike code 2 and the default branch, this one does not enable the button again.
                ToastUtils.makeText(context, R.string.checkin_error_already, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Code 2 asks for a bound mobile number; the cancel button has no listener, and
                // the bind button opens BindMobileActivity.
                new DialogHelper(context).showDialog(R.string.hint, R.string.checkin_bind_mobile, R.string.cancel,
                        R.string.bind, null, (d, which) -> Navigator.startActivity(context, BindMobileActivity.class));
                dc.checkinButton.setEnabled(true);
                break;
            default:
                ToastUtils.makeText(context, R.string.pk_common_error_hint, Toast.LENGTH_SHORT).show();
                dc.checkinButton.setEnabled(true);
                break;
        }
    }

    /**
     * The home screen offers the check-in by itself: when the user is signed in, has the offer on,
     * and has not checked in today, the dialog shows the state the backend gives. A home gone by
     * the answer (finished, or made again on a turn, whose new home makes its own offer) shows none.
     */
    public static void offerOnHome(FragmentActivity activity) {
        // Returns before any request for a signed-out user, an offer turned off, or a check-in
        // time stored today.
        if (!UserSession.isLogin() || !AppSettings.isHomeCheckinShow() || isToday(AppSettings.getCheckinTime())) {
            return;
        }
        new SignInDataEngine(activity).getSignInInfo(info -> {
            // The backend's todaySigned is checked as well, and the finishing and destroyed checks
            // keep show() off an activity that has already gone.
            if (info != null && !info.todaySigned && !activity.isFinishing() && !activity.isDestroyed()) {
                CheckinDialog.newInstance(info).show(activity.getSupportFragmentManager(), "checkin");
            }
        }, error -> Logger3.logException(error));
    }

    static boolean isToday(long millis) {
        // Zero or a negative value means no check-in time was stored.
        if (millis <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the device's time zone: 23:59 on 31 December and 00:01
        // on 1 January differ in both fields.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
