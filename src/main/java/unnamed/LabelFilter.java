package unnamed;

/** The label a list is filtered by (its type is a LabelDetailInfo.Type number; 0 for none). */
public class LabelFilter {
    private final int labelType;
    private final String labelValue;

    public LabelFilter(int labelType, String labelValue) {
        this.labelType = labelType;
        this.labelValue = labelValue;
    }

    public int getLabelType() {
        return labelType;
    }

    public String getLabelValue() {
        return labelValue;
    }
}
