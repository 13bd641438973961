/*
 * Builds the one-field editor's view from fragment_profile_field_edit and keeps its edited flag in
 * step with the input. initViews fills the input from the subclass's hint, length cap and stored
 * value. A text watcher then compares the trimmed text with the stored value after each change.
 * The save button only posts MSG_SAVE to the manager, which reads the text back through getText.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseController;

/**
 * The views of a one-field editor: the input, prefilled with the stored value, and a save button.
 * Each change marks the field edited when the text differs from the stored value.
 */
public abstract class ProfileFieldEditDC extends BaseController {
    public EditText input;

    public ProfileFieldEditDC(LiveManager manager, LayoutInflater inflater, ViewGroup container) {
        super(manager, inflater, container);
        setView(R.layout.fragment_profile_field_edit, inflater, container);
    }

    protected abstract String storedValue();

    protected abstract int hint();

    protected abstract int maxLength();

    public abstract void setEdited(boolean edited);

    @Override
    public void initViews() {
        input = findViewById(R.id.field_input);
        input.setHint(hint());
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength())});
        input.setText(storedValue());
        // The watcher is added only after the stored text is set, so that setText fires nothing
        // and the flag is cleared here by hand.
        setEdited(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is compared, so "abc " against a stored "abc" counts as
                // unchanged.
                setEdited(!getText().equals(storedValue()));
            }
        });
        findViewById(R.id.field_save).setOnClickListener(v -> manager.sendEmptyMessage(ProfileFieldEditManager.MSG_SAVE));
    }

    public String getText() {
        return input.getText().toString().trim();
    }
}
