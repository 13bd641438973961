/*
 * Shows the labels as check boxes and tracks the ticked ids against the last saved set. The ticked
 * set goes to the manager as MSG_SAVE. show fills the screen from the server's list and onSaved
 * moves the saved snapshot. The save button is enabled only while the ticked and saved sets
 * differ, and onBackPressed asks before leaving with unsaved ticks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;
import com.ixdevex.uplive.proto.LiveLabel;

import java.util.LinkedHashSet;
import java.util.Set;


/**
 * The views of the live-label settings: one check box a label, at most maxSelect ticked, and save.
 * A back press with unsaved changes asks first.
 */
public class LiveLabelDC extends BaseController {
    public TextView hint;
    public LinearLayout list;
    public Button save;
    private final Set<Integer> selected = new LinkedHashSet<>();
    private Set<Integer> saved = new LinkedHashSet<>();
    private int maxSelect;
    private boolean leaving;

    public LiveLabelDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_live_label, inflater, container);
    }

    @Override
    public void initViews() {
        hint = findViewById(R.id.liveLabelHint);
        list = findViewById(R.id.liveLabelList);
        save = findViewById(R.id.liveLabelSave);
        // A copy is sent, so ticks made while the request runs do not change the set being saved.
        save.setOnClickListener(v -> manager.sendMessage(manager.obtainMessage(LiveLabelManager.MSG_SAVE,
                new LinkedHashSet<>(selected))));
    }

    public void show(LiveLabel.ListResponse labels) {
        maxSelect = labels.getMaxSelect();
        hint.setText(manager.getString(R.string.live_label_hint, maxSelect));
        selected.clear();
        selected.addAll(labels.getSelectedIdList());
        saved = new LinkedHashSet<>(selected);
        list.removeAllViews();
        for (LiveLabel.Label label : labels.getLabelList()) {
            CheckBox box = new CheckBox(view.getContext());
            box.setText(label.getName());
            // Each box is ticked before its listener is attached, so the initial state fires no
            // callback.
            box.setChecked(selected.contains(label.getId()));
            box.setOnCheckedChangeListener((button, checked) -> {
                // At the limit a new tick is undone: with maxSelect 3 and three boxes ticked,
                // ticking a fourth unticks it again and shows the toast. With maxSelect 0 every
                // tick is refused.
                if (checked && selected.size() >= maxSelect) {
                    button.setChecked(false);
                    manager.showToastShort(manager.getString(R.string.live_label_too_many, maxSelect));
                    return;
                }
                if (checked) {
                    selected.add(label.getId());
                } else {
                    selected.remove(label.getId());
                }
                // Set equality ignores order: unticking id 2 and ticking it again gives {1, 2},
                // which equals a saved {2, 1} and disables save.
                save.setEnabled(!selected.equals(saved));
            });
            list.addView(box);
        }
        save.setEnabled(false);
    }

    public void onSaved(Set<Integer> labels) {
        saved = new LinkedHashSet<>(labels);
        save.setEnabled(!selected.equals(saved));
    }

    /** @return true when the press was taken here: to ask about unsaved labels. */
    public boolean onBackPressed() {
        if (leaving || selected.equals(saved)) {
            return false;
        }
        manager.showAlert(0, R.string.live_label_discard, R.string.cancel, R.string.ok, null, (dialog, which) -> {
            // Once the user confirms, leaving stays true, so the back press that follows returns
            // false and goes through.
            leaving = true;
            manager.getContext().onBackPressed();
        });
        return true;
    }
}
