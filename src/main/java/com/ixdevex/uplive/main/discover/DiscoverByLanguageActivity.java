package com.ixdevex.uplive.main.discover;

import android.os.Bundle;
import android.widget.TextView;

import com.ixdevex.uplive.R;
import com.ixdevex.uplive.base.BaseUpActivity;
import com.ixdevex.uplive.base.UpToolBar;
import com.ixdevex.uplive.live.model.LanguageLabelModel;

/**
 * The rooms of one label (a language or a talent), opened from a card's label chip with the label
 * under "language". DiscoverByLanguageManager lists the label's rooms in the discover cards.
 */
public class DiscoverByLanguageActivity extends BaseUpActivity {
    private LanguageLabelModel label;
    private DiscoverByLanguageManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person);
        label = (LanguageLabelModel) getIntent().getSerializableExtra("language");
        UpToolBar toolbar = new UpToolBar(findViewById(android.R.id.content), this);
        toolbar.showBack();
        toolbar.setTitle(label == null ? "" : label.getValue());
        ((TextView) findViewById(R.id.txtEmptyView)).setText(R.string.live_empty_live_null);
        manager = new DiscoverByLanguageManager(this, label);
    }

    public DiscoverByLanguageManager getManager() {
        return manager;
    }

    public LanguageLabelModel getLabel() {
        return label;
    }
}
