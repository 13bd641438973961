package unnamed;

/** The number of items in one chunk of a list cut by {@link PageUtils}: a row of a paged grid. */
public class ChunkSizer {
    private final int size;

    public ChunkSizer(int size) {
        this.size = Math.max(1, size);
    }

    public int getSize() {
        return size;
    }
}
