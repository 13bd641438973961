package unnamed;

import com.ixdevex.uplive.live.model.LanguageLabelModel;

/** Posted when a label of the live lists is chosen. */
public class LanguageLabelEvent {
    private final LanguageLabelModel.LabelType labelType;

    public LanguageLabelEvent(LanguageLabelModel.LabelType labelType) {
        this.labelType = labelType;
    }

    public LanguageLabelModel.LabelType getLabelType() {
        return labelType;
    }
}
