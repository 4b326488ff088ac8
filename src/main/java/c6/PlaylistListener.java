/*
 * Told by PlaylistAdapter when a key moves focus off the episode grid's left column or top row.
 */
package c6;

public interface PlaylistListener {
    void onLeftEdge(boolean focus);

    void onTopEdge();
}
