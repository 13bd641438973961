package unnamed;

import android.view.View;

/**
 * The choices of the picture picker dialog.
 */
public interface PickerListener {
    void onTakePhotoClick(View view);

    void onPickImageClick(View view);

    void onDeleteClick(View view);
}
