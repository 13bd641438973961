package unnamed;

/**
 * A dialog offering where a picture comes from (camera or album), or to delete it.
 */
public interface PickerDialog {
    void setOutsideCancelable(boolean cancelable);

    void setListener(PickerListener listener);

    void show();

    void dismiss();
}
