package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Lays lists out for paged grids. */
public final class PageUtils {
    private PageUtils() {
    }

    /**
     * The list's items in whole chunks: the last chunk is filled up with nulls, so a grid's last
     * row keeps its shape (the nulls show as empty cells).
     */
    public static <T> List<T> split(ChunkSizer sizer, List<T> list) {
        List<T> chunks = new ArrayList<>(list);
        while (chunks.size() % sizer.getSize() != 0) {
            chunks.add(null);
        }
        return chunks;
    }
}
