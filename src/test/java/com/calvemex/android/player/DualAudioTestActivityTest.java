/*
 * Checks that DualAudioTestActivity plays the address from the dual_audio_test_url resource,
 * starts on ExoPlayer, and keeps IjkPlayer after it is chosen and the activity is recreated.
 * MyApplication.playing is raised before launch and lowered at the end.
 */
package com.calvemex.android.player;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DualAudioTestActivityTest {
    @Test
    public void playsTheConfiguredAddressAndKeepsTheChosenDecoderAcrossTheRestart() {
        MyApplication.playing = true;
        ActivityController<DualAudioTestActivity> controller = Robolectric.buildActivity(DualAudioTestActivity.class).setup();
        DualAudioTestActivity activity = controller.get();
        assertEquals(activity.getString(R.string.dual_audio_test_url), activity.videoView.getDataSource().getData());
        assertEquals("当前内核: ExoPlayer", activity.decoderText.getText().toString());
        activity.findViewById(R.id.btn_ijk).performClick();
        // recreate destroys and rebuilds the activity, so the label is read from the new instance
        // through controller.get(), not from the old activity's decoderText.
        controller.recreate();
        assertEquals("当前内核: IjkPlayer", ((TextView) controller.get().findViewById(R.id.decoder_info)).getText().toString());
        MyApplication.playing = false;
    }
}
