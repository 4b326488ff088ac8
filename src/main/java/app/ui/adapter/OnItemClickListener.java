/*
 * Click on a value of one filter row (SecondLevelAdapter), by position.
 */
package app.ui.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
