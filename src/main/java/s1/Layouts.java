/*
 * Layout of the subtitle adjust panel, as SetUpSubTitleView names it.
 */
package s1;

import com.calvemex.android.iptv.arb.film.R;

public final class Layouts {
    public static final int setUpSubTitle = R.layout.layout_setup_subtitle;
}
