/*
 * Click on a history or favourites cell in edit mode: ItemEntryAdapter reports onItemClick,
 * which the history screen handles as deleting that entry.
 */
package listener;

public interface ItemClickListener {
    void onItemDelete(int position);

    default void onItemClick(int position) {
        onItemDelete(position);
    }
}
