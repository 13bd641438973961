/*
 * Builds a full-width picker frame and shows it either by adding it to the activity's content view
 * or inside a Dialog. initViews must run before show, dismiss or setOutSideCancelable can act,
 * since rootView and dialog exist only after it. For a dialog picker, config must also be set
 * before initViews to shape its cancelable state. The showing flag is shared by show, dismiss and
 * the dialog's dismiss listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A picker shown at the bottom of the activity's content over a dimmed background, or in a dialog
 * when the subclass says so (isDialog). Its views go into contentContainer.
 */
public class BasePickerView {
    public final Context context;
    public PickerConfig config;
    public ViewGroup contentContainer;
    public View clickView;
    private FrameLayout rootView;
    private Dialog dialog;
    private boolean outSideCancelable;
    /**
     * Guards show and dismiss: a second show would add rootView to the content view again while it
     * already has a parent, which the platform rejects.
     */
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    public void initViews() {
        rootView = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, isDialog() ? Gravity.CENTER : Gravity.BOTTOM);
        rootView.addView(contentContainer, params);
        // Taps on the picker itself are taken here, so they never reach rootView's outside-tap
        // dismiss listener.
        contentContainer.setClickable(true);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setContentView(rootView);
            // With no config the dialog is cancelable.
            dialog.setCancelable(config == null || config.cancelable);
            // A dialog closed by the back key or an outside touch resets showing, so a later show
            // works.
            dialog.setOnDismissListener(d -> showing = false);
        } else {
            // Translucent black dims the screen behind a non-dialog picker.
            rootView.setBackgroundColor(0x60000000);
        }
    }

    /** Animations are the platform's own here. */
    public void initAnim() {
    }

    public void initEvents() {
    }

    /** A dialog picker's back key and outside touch follow config.cancelable. */
    public void setDialogOutSideCancelable() {
        if (dialog != null && config != null) {
            dialog.setCancelable(config.cancelable);
        }
    }

    /** Whether a touch on the dimmed background outside the picker closes it. */
    public void setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        if (rootView != null) {
            // Before initViews rootView is null, so only the flag is kept and no listener is
            // attached.
            rootView.setOnClickListener(cancelable ? v -> dismiss() : null);
            rootView.setClickable(cancelable);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return false;
    }

    public void show(View clickView) {
        this.clickView = clickView;
        show();
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (dialog != null) {
            dialog.show();
        } else {
            // Non-dialog pickers need the context to be an Activity, or this cast fails.
            ViewGroup decor = ((Activity) context).findViewById(android.R.id.content);
            decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // If dismiss comes through the dialog, its dismiss listener sets showing false again,
        // which does no harm.
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
