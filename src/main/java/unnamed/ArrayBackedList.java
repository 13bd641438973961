/*
 * Wraps an object array as a read-only, fixed-size List. get and size read the stored array
 * directly, so later writes to that array show through.
 */
package unnamed;

import java.util.AbstractList;

public class ArrayBackedList extends AbstractList {
    public final Object[] items;

    public ArrayBackedList(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int i) {
        return items[i];
    }

    @Override
    public int size() {
        return items.length;
    }

}
