package unnamed;

import android.content.Context;

import com.ixdevex.ppmediaselector.MimeType;
import com.ixdevex.ppmediaselector.internal.entity.Item;

import java.util.Set;

/**
 * A rule of the media selector: items of its types are checked by filter, which answers why one
 * can't be chosen, or null when it can.
 */
public abstract class MediaFilter {
    public abstract Set<MimeType> constraintTypes();

    public abstract FilterResult filter(Context context, Item item);

    /** Whether this rule applies to the item (its type is one of constraintTypes). */
    public boolean needFiltering(Item item) {
        return MimeType.contains(constraintTypes(), item.mimeType);
    }
}
