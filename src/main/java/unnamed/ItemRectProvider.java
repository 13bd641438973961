/*
 * Gives the item count, the span count and the bounds of an item by position.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public interface ItemRectProvider {

    int getItemCount();

    int getSpanCount();

    @NonNull
    Rect getItemRect(int position);
}
