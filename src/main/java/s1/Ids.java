/*
 * View ids of the subtitle adjust panel's layout, as SetUpSubTitleView names them.
 */
package s1;

import com.calvemex.android.iptv.arb.film.R;

public final class Ids {
    public static final int iv_subbtil_time_up = R.id.iv_subbtil_time_up;
    public static final int iv_subbtil_time_down = R.id.iv_subbtil_time_down;
    public static final int iv_subbtil_time_left1 = R.id.iv_subbtil_time_left1;
    public static final int iv_subbtil_time_left2 = R.id.iv_subbtil_time_left2;
    public static final int iv_subbtil_time_left3 = R.id.iv_subbtil_time_left3;
    public static final int iv_subbtil_time_right1 = R.id.iv_subbtil_time_right1;
    public static final int iv_subbtil_time_right2 = R.id.iv_subbtil_time_right2;
    public static final int iv_subbtil_time_right3 = R.id.iv_subbtil_time_right3;
    public static final int tv_subbtil_time = R.id.tv_subbtil_time;
}
