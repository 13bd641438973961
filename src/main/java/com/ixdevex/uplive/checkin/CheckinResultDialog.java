/*
 * Shows the outcome of a check-in: a reward message and image built from a CheckinResultModel, an
 * OK button, a close icon and a checkbox. The model reaches onCreate through the arguments bundle,
 * while the checkbox and dismiss listeners are plain fields set by the caller. onCreateView
 * inflates the layout and initViews fills it. The close icon and fragment destruction both lead to
 * closeDialog, which notifies the dismiss listener at most once per instance. The OK button opens
 * the reward page instead.
 */
package com.ixdevex.uplive.checkin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.R;
import com.ixdevex.uplive.checkin.model.CheckinResultModel;
import com.ixdevex.uplive.statistics.ClientStatisticsModel;
import com.ixdevex.uplive.statistics.ClientStatisticsReporter;
import com.ixdevex.uplive.utils.RtlUtils;

import unnamed.ActivityLauncher;
import unnamed.DebugUtils;
import unnamed.Logger3;
import unnamed.StringFormatter;

public class CheckinResultDialog extends DialogFragment implements View.OnClickListener {
    public static final String RESULT_KEY = "KEY_CHECKIN_RESULT";

    public TextView resultText;
    public PPImageView resultImage;
    public Button okButton;
    public CheckBox checkBox;
    public View closeView;

    public View contentView;

    /**
     * The listener is held only in a field, so a fragment the framework recreates from its
     * arguments has no checkbox listener.
     */
    public static CheckinResultDialog newInstance(CheckinResultModel result, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        Bundle args = new Bundle();
        args.putParcelable(RESULT_KEY, result);
        CheckinResultDialog fragment = new CheckinResultDialog();
        fragment.setOnCheckedChangeListener(checkedChangeListener);
        fragment.setArguments(args);
        return fragment;
    }

    public CheckinResultModel result;

    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public DialogInterface.OnDismissListener dismissListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, result stays null and initViews leaves the text and image untouched.
        if (bundle != null) {
            result = bundle.getParcelable(RESULT_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger3.debug("onCreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is added to the window. onCreateDialog runs
        // before onCreateView attaches the view, so this order holds.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setDimAmount(0.5f);
        // A transparent window background means only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkin_result_dialog, container, false);
        initViews(view);
        return view;
    }

    public final void initViews(View view) {
        resultText = view.findViewById(R.id.checkinResultText);
        resultImage = view.findViewById(R.id.checkinResultImage);
        okButton = view.findViewById(R.id.checkinResultOK);
        checkBox = view.findViewById(R.id.dialogCheck);
        closeView = view.findViewById(R.id.ivClose);
        contentView = view.findViewById(R.id.rlContent);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The content takes 70% of the screen width. Example: a 1080 px wide screen gives
        // (int)(1080 * 0.7) = 756 px.
        params.width = (int) (RtlUtils.getScreenWidth(getActivity()) * 0.7d);
        // The alternate style changes only the OK button's text colour.
        if (DebugUtils.isAlternateStyle()) {
            okButton.setTextColor(Color.parseColor("#A1531D"));
        }
        okButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // If no listener was passed, the checkbox gets no callback.
        if (checkedChangeListener != null) {
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }

        if (result != null) {
            // the reward type picks the message template
            int type = result.getType();
            String msg = "";
            // Types 1 and 2 wrap the %1$d placeholder in a font tag before formatting, so
            // Html.fromHtml later renders the amount in colour. Example: an amount of 50 becomes
            // 50 inside that tag.
            if (type == 1) {
                msg = StringFormatter.format(getString(R.string.uplive_checkin_popup_ureward_830).replace("%1$d", "<font color='#ffc000'>%1$d</font>"), result.getAmount());
            } else if (type == 2) {
                msg = StringFormatter.format(getString(R.string.uplive_checkin_popup_expreward_830).replace("%1$d", "<font color='#ffc000'>%1$d</font>"), result.getAmount());
            } else if (type == 3) {
                // Types 3 and 5 share one template filled with the reward name and the amount. Any
                // other type keeps msg empty, so the text view is cleared but the image still
                // loads.
                msg = StringFormatter.format(getString(R.string.uplive_checkin_popup_reward_830), result.getRewardName(), result.getAmount());
            } else if (type == 5) {
                msg = StringFormatter.format(getString(R.string.uplive_checkin_popup_reward_830), result.getRewardName(), result.getAmount());
            }
            resultText.setText(Html.fromHtml(msg));
            resultImage.setImageURI(result.getImageUrl());
        }
    }

    public boolean dismissed = false;

    public final void closeDialog() {
        try {
            Logger3.debug("Main.Checkin.close");
            // The flag makes the listener fire at most once, even though both the close icon and
            // onDestroy call this method.
            if (dismissed) return;
            dismissed = true;
            // The listener receives a null dialog argument. If no listener was set, the exception
            // is caught and logged, and dismissed stays true.
            dismissListener.onDismiss(null);
        } catch (Exception e) {
            Logger3.error(e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Dismissing with state loss allowed keeps a click that arrives after state is
                // saved from throwing.
                dismissAllowingStateLoss();
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("check_in_reward").buildKey1(1));
                closeDialog();
                break;
            case R.id.checkinResultOK:
                dismissAllowingStateLoss();
                ClientStatisticsReporter.INSTANCE.saveStatistics(new ClientStatisticsModel().buildEventId("check_in_reward").buildKey1(2));
                // This path does not call closeDialog directly; the listener is reached through
                // onDestroy once the dismissed fragment is destroyed.
                ActivityLauncher.openRewardPage(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers every other way the dialog goes away, such as back press or an outside touch, so
        // the dismiss listener is still notified.
        closeDialog();
    }
}
