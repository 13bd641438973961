/*
 * Screen for editing the user's nickname, prefilled from UserSession. A text watcher caps input at
 * 24 GBK bytes and keeps the static nickChanged flag in step with whether the trimmed text differs
 * from the stored nickname. Both the toolbar save button and confirming the unsaved-changes alert
 * send message 10014 to the manager, while leaving with an empty or unchanged nickname simply
 * finishes the activity. showBindMobileDialog shows a reusable tip dialog that leads to
 * BindMobileActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.settings.ui.BindMobileActivity;
import com.ixdevex.uplive.utils.KeyboardUtils;
import com.ixdevex.uplive.utils.RtlUtils;
import com.helen.uptk.R;

public class EditNickFragment extends BaseController {
    public UpToolBar toolbar;
    public EditText nickInput;
    public TextView arabWarningView;
    /**
     * Static, so the flag outlives this controller and is shared by every instance until something
     * sets it again.
     */
    public static boolean nickChanged = false;
    public Dialog bindMobileDialog;

    public EditNickFragment(LiveManager manager, LayoutInflater inflater, ViewGroup viewGroup) {
        super(manager, inflater, viewGroup);
        setView(R.layout.fragment_profile_edit_nick, inflater, viewGroup);
    }

    public void showBindMobileDialog() {
        try {
            Activity mContext = manager.context;
            // No dialog is shown for a missing or finishing activity; any exception while building
            // or showing it is only logged.
            if (mContext == null || mContext.isFinishing()) return;

            // The dialog is built once and reused; later calls only reset the message and show it
            // if it is hidden.
            if (bindMobileDialog != null) {
                TextView txtMessage = (TextView) bindMobileDialog.findViewById(R.id.txtMessage);
                txtMessage.setText(R.string.profile_nick_edit_bind_mobile);
                if (!bindMobileDialog.isShowing()) bindMobileDialog.show();
                return;
            }

            View bindMobileTipsView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_bind_mobile_tips, null);
            TextView txtOk = (TextView) bindMobileTipsView.findViewById(R.id.txtOk);
            TextView txtMessage = (TextView) bindMobileTipsView.findViewById(R.id.txtMessage);
            txtMessage.setText(R.string.profile_nick_edit_bind_mobile);
            bindMobileDialog = new Dialog(manager.getContext());
            bindMobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Width is 80 percent of the screen, e.g. a screen 1080 pixels wide gives 864.
            bindMobileDialog.setContentView(bindMobileTipsView, new ViewGroup.LayoutParams((int) (RtlUtils.getScreenWidth(manager.getContext()) * .8), ViewGroup.LayoutParams.WRAP_CONTENT));
            txtOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindMobileDialog.dismiss();
                    Navigator.startActivity(context, BindMobileActivity.class);
                }
            });
            bindMobileDialog.show();
        } catch (Exception e) {
            Logger3.logException(e);
        }
    }

    @Override
    public void initViews() {
        toolbar = new UpToolBar(view, manager.getContext());
        nickInput = (EditText) view.findViewById(R.id.editNick);
        toolbar.setTitleText(R.string.edit_profile_nick);
        toolbar.setRightText(R.string.save);
        toolbar.showRightView();

        nickInput.setText(UserSession.getNickName());
        // Places the cursor after the prefilled nickname.
        nickInput.setSelection(nickInput.getText().toString().length());

        nickInput.addTextChangedListener(new TextWatcher() {
            public String text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception here, such as a missing GBK charset, is swallowed and leaves
                // nickChanged as it was.
                try {
                    // limit the nickname to 24 bytes in GBK encoding
                    int length = s.toString().getBytes("GBK").length;
                    // GBK encodes ASCII in 1 byte and Chinese characters in 2, so 13 Chinese
                    // characters (26 bytes) are cut one character at a time down to 12 (24 bytes).
                    if (length > 24) {
                        // The watcher is detached while setText runs so the programmatic change
                        // does not re-enter afterTextChanged; it is reattached afterwards.
                        nickInput.removeTextChangedListener(this);
                        text = s.toString();
                        while (text.getBytes("GBK").length > 24) {
                            text = text.substring(0, text.length() - 1);
                        }
                        nickInput.setText(text);
                        nickInput.setSelection(text.length());
                        nickInput.addTextChangedListener(this);
                    }
                    nickChanged = !nickInput.getText().toString().trim().equals(UserSession.getNickName());
                } catch (Exception e) {
                }
            }
        });

        toolbar.getRightView().setOnClickListener(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyboardUtils.hideKeyboard(context);

                // An empty nickname closes the screen without asking, whatever nickChanged says.
                if (TextUtils.isEmpty(getNickText())) {
                    manager.getContext().finish();
                    return;
                }

                if (nickChanged) {
                    // One alert button clears nickChanged and finishes; the other sends 10014, the
                    // same message the save button sends.
                    manager.showAlert(R.string.query_is_save_change, 0, R.string.cancel, R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            nickChanged = false;
                            manager.getContext().finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            manager.sendEmptyMessage(10014);
                        }
                    });
                } else {
                    manager.getContext().finish();
                }
            }
        });

        arabWarningView = (TextView) view.findViewById(R.id.tvArabWarning);
        // The warning view is only ever made visible here; outside Arabic regions it keeps its
        // layout visibility.
        if (RegionUtil.isArabic()) {
            arabWarningView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClicked(View view) {
        super.onClicked(view);
        KeyboardUtils.hideKeyboard(context);
        // getNickText trims, so an empty or whitespace-only nickname is rejected with a toast
        // instead of sending 10014.
        if (TextUtils.isEmpty(getNickText())) {
            KeyboardUtils.hideKeyboard(manager.getContext());
            showToast(R.string.nick_not_null, 0, null);
            return;
        }
        try {
            manager.sendEmptyMessage(10014);
        } catch (Exception e) {
        }
    }

    public String getNickText() {
        return nickInput.getText().toString().trim();
    }
}
