/*
 * Gives read access to a sequence: the item count, the item at an index, and the index of an item.
 */
package unnamed;

public interface IndexedItemSource<T> {

    int getItemsCount();

    int indexOf(T item);

    T getItem(int index);
}
