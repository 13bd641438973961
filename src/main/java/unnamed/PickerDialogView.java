/*
 * Builds a bottom dialog of four text rows: three choices that go to the PickerListener, and a
 * cancel row. Each row's click dismisses the dialog first and then runs its action, so the
 * listener always sees a closed dialog. The listener is read at click time, so setListener may be
 * called after construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;

/**
 * The picture picker as a bottom dialog: take a photo, pick from the album, delete, cancel. Each
 * choice closes the dialog and goes to the listener.
 */
public class PickerDialogView extends Dialog implements PickerDialog {
    private PickerListener listener;

    public PickerDialogView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With no listener set, a tap on a choice only closes the dialog.
        addChoice(root, R.string.picker_take_photo, v -> {
            if (listener != null) {
                listener.onTakePhotoClick(v);
            }
        });
        addChoice(root, R.string.picker_pick_image, v -> {
            if (listener != null) {
                listener.onPickImageClick(v);
            }
        });
        addChoice(root, R.string.picker_delete, v -> {
            if (listener != null) {
                listener.onDeleteClick(v);
            }
        });
        // Cancel passes no action, so its row only dismisses the dialog.
        addChoice(root, R.string.cancel, null);
        setContentView(root);
        // getWindow can be null here; the rows still show, only not pinned to the bottom of the
        // screen.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void addChoice(LinearLayout root, int text, android.view.View.OnClickListener action) {
        TextView choice = new TextView(getContext());
        choice.setText(text);
        choice.setGravity(Gravity.CENTER);
        // Fourteen density-independent pixels turned into device pixels: at density 3.0 this is
        // 42, truncated by the int cast.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        choice.setPadding(pad, pad, pad, pad);
        choice.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.onClick(v);
            }
        });
        root.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void setListener(PickerListener listener) {
        this.listener = listener;
    }
}
