/*
 * Holds the decoder plan the player uses. Plan 2 is ExoPlayer (media3), the only decoder this
 * build has; other ids have no plan.
 */
package config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

public final class DecoderManager {
    private static int planId = 2;

    public static void setPlanId(int id) {
        planId = id;
    }

    public static int getPlanId() {
        return planId;
    }

    public static DecoderPlan getPlan(int id) {
        return id == 2 ? new DecoderPlan(2, "ExoPlayer") : null;
    }
}
