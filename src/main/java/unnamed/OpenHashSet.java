package unnamed;

/**
 * Open-addressing hash set with linear probing.
 * Iteration is done through the backing table returned by {@link #getTable()}.
 *
 * @param <T> the value type
 */
public final class OpenHashSet<T> {
    /**
     * Multiplier for hash(); it spreads nearby hashCode values across the table before masking.
     */
    public static final int GOLDEN_RATIO = 0x9E3779B9;
    /**
     * The number of elements in this set.
     */
    public int size;
    /**
     * Threshold to resize the table.
     */
    public int threshold;
    /**
     * Mask to calculate the original position.
     */
    public int mask;
    /**
     * The load factor to calculate the threshold.
     */
    public final float loadFactor;
    /**
     * The table where the data is stored.
     */
    public T[] table;

    //region -------------------------------------CONSTRUCTORS

    /**
     * Creates a new hash set with initial capacity 16 and load factor 0.75.
     */
    public OpenHashSet() {
        this(16, 0.75f);
    }

    /**
     * Creates a new hash set with {@code 0.75} load factor.
     *
     * @param initialCapacity The initialCapacity of the set.
     */
    public OpenHashSet(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    @SuppressWarnings("unchecked")
    /**
     * Creates a new hash set.
     *
     * @param initialCapacity The initial capacity of the set.
     * @param loadFactor The percentage of fullness after which the table will be resized.
     */
    public OpenHashSet(int initialCapacity, float loadFactor) {
        this.loadFactor = loadFactor;
        final int tableSize = CapacityUtils.tableSizeFor(initialCapacity);
        // Masking with tableSize - 1 selects a valid slot only if tableSize is a power of two.
        mask = tableSize - 1;
        // Example: 16 slots at load factor 0.75 give a threshold of 12.
        threshold = (int) (tableSize * loadFactor);
        table = (T[]) new Object[tableSize];
    }
    //endregion

    //region --------------------------------------IMPLEMENTATION
    /**
     * Method that adds a new value to the hash map.
     *
     * @param element the value of the object
     * @return true iff the element was added to the hash set
     */
    public boolean add(T element) {
        final var localTable = this.table;
        final var localMask = mask;
        // A null element throws NullPointerException here.
        var pos = hash(element.hashCode()) & localMask;
        if (localTable[pos] != null) {
            if (localTable[pos].equals(element)) {
                return false;
            }
            // Probing stops at the first null slot. The resize after each insert keeps a null slot
            // available only while loadFactor is below 1.
            while (localTable[pos = (pos + 1) & localMask] != null) {
                if (localTable[pos].equals(element)) {
                    return false;
                }
            }
        }
        localTable[pos] = element;
        // Growth happens after the insert: with 16 slots, the twelfth element doubles the table to
        // 32, with threshold 24.
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    /**
     * Resize the unerlying table of entries and rehashes all the old data into it.
     */
    public void resize() {
        final var localTable = table;
        var oldPos = localTable.length;
        final var newCapacity = table.length << 1;
        final var localMask = newCapacity - 1;
        final T[] newTable = (T[]) new Object[newCapacity];
        // Walks the old table from its end and takes exactly size non-null entries. Size must
        // match the stored count, or the scan runs off the array.
        for (int i = size, pos; i-- != 0; ) {
            while (localTable[--oldPos] == null) {
                // skip empty slots of the old table
            }
            if (newTable[pos = hash(localTable[oldPos].hashCode()) & localMask] != null) {
                while (newTable[pos = (pos + 1) & localMask] != null) {
                    // probe for the next free slot
                }
            }
            newTable[pos] = localTable[oldPos];
        }
        mask = localMask;
        threshold = (int) (newCapacity * loadFactor);
        table = newTable;
    }

    /**
     * Remove elements from the table using backshift delete method.
     *
     * @param element to remove from the set
     * @return true iff the element was removed from the set
     */
    public boolean remove(T element) {
        final var localTable = table;
        final var localMask = mask;
        var pos = hash(element.hashCode()) & localMask;
        var localElement = localTable[pos];
        // An empty home slot means the element is not in the set.
        if (localElement == null) {
            return false;
        }
        if (localElement.equals(element)) {
            return backshiftDelete(pos, localTable, localMask);
        }
        while (true) {
            if ((localElement = localTable[pos = (pos + 1) & localMask]) == null) {
                return false;
            }
            if (localElement.equals(element)) {
                return backshiftDelete(pos, localTable, localMask);
            }
        }
    }

    /**
     * Clears the slot at the given position and shifts the following entries of the
     * probe chain back, so that every entry stays reachable from its original position.
     *
     * @param pos Current position of the entry to be deleted.
     * @param localTable Current hash table.
     * @param localMask Current mask.
     *
     * @return true iff the element was removed from the set.
     */
    public boolean backshiftDelete(int pos, final T[] localTable, final int localMask) {
        // The caller must pass a slot that holds an element; size is decremented unconditionally.
        size--;
        for (int last, slot; ; ) {
            pos = ((last = pos) + 1) & localMask;
            T value;
            while (true) {
                if ((value = localTable[pos]) == null) {
                    // The probe chain ended, so the current gap becomes empty.
                    localTable[last] = null;
                    return true;
                }
                slot = hash(value.hashCode()) & localMask;
                // Moves value into the gap unless its home slot lies cyclically in (last, pos].
                // Example with mask 7 and the gap at 3: a value at 4 with home 3 moves, but one
                // with home 4 stays.
                if (last <= pos ? (last >= slot || slot > pos) : (last >= slot && slot > pos)) {
                    break;
                }
                pos = (pos + 1) & localMask;
            }
            localTable[last] = value;
        }
    }

    /**
     * Used to grab an internal variable for efficieny iteration.
     *
     * @return the hash table used in this set.
     */
    public Object[] getTable() {
        // This is the live table: it contains null slots, and entries move on resize and remove.
        return table;
    }

    /**
     * @return the size of the set.
     */
    public int size() {
        return size;
    }

    /**
     * Calculates the hash for a number.
     */
    public static int hash(int x) {
        // Folding the high half into the low half lets small masks see bits from the whole
        // product; hash(0) is 0.
        int h = x * GOLDEN_RATIO;
        return h ^ h >>> 16;
    }
}
