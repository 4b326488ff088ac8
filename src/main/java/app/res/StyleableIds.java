/*
 * Styleable attribute arrays read by the project's custom views (declared in attrs_vod.xml).
 */
package app.res;

import com.calvemex.android.iptv.arb.film.R;

public class StyleableIds {
    /** Index 0: items per row of ExtendRecyclerView. */
    public static final int[] extendRecyclerViewAttrs = R.styleable.ExtendRecyclerView;
    /** LevelMenuItem: 1 background, 3 image, 5 container drawable, 7 container id, 9 text, 10 colour, 11 size. */
    public static final int[] levelMenuItemAttrs = R.styleable.LevelMenuItem;
}
