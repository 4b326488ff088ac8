/*
 * A menu entry for one audio track, pairing a display title with a track index. The index is also
 * returned as the item's action and typed as an audio-track entry.
 */
package app.menu;

public class AudioTrackItem extends BaseMenuItem {
    public String title;
    public int index;


    public AudioTrackItem(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Object getAction() {
        // The action is the index, boxed as an Integer.
        return index;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.MenuType_AudioTrack;
    }

    @Override
    public String toString() {
        return "AudioTrackInfo{" +
                "name='" + title + '\'' +
                ", index=" + index +
                '}';
    }
}
