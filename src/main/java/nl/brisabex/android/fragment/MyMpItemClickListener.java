package nl.brisabex.android.fragment;

/**
 * Callback for item rows. Reports the item's data and adapter position on click and long click.
 */
public interface MyMpItemClickListener<T> {

    /**
     * Called when an item is clicked
     * @param data      The data this item is representing
     * @param position  the position of the row in adapter
     * @param clicked   Whether the item is now clicked or not
     */
    void onItemClick(T data, int position, boolean clicked);

    /**
     * Called when an item is long-clicked
     * @param data      The data this item is representing
     * @param position  the position of the row in adapter
     */
    void onItemLongClick(T data, int position);
}
