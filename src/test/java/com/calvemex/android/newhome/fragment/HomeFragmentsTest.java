/*
 * Hosts two home-screen fragments in a bare FragmentActivity and checks their focus styling and
 * the screens or resources they switch to. show attaches a fragment synchronously so its views and
 * fields exist when it returns, and item builds a detached FrameLayout holding a TextView with the
 * play_name id, shaped like a list cell whose text colour applyFocusScale changes.
 */
package com.calvemex.android.newhome.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvemex.android.iptv.arb.film.R;
import com.ev.player.model.VodProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFragmentsTest {
    /**
     * commitNow rather than commit runs the transaction at once, so the fragment's views and
     * fields are ready for the assertions that follow without running the looper.
     */
    static FragmentActivity show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * Returns the TextView, not the frame; callers reach the frame through getParent(). The frame
     * never gets a parent of its own, so it is not part of the host's window.
     */
    static TextView item(FragmentActivity host) {
        FrameLayout item = new FrameLayout(host);
        TextView name = new TextView(host);
        name.setId(R.id.play_name);
        item.addView(name);
        return name;
    }

    @Test
    public void vlayoutFragmentMarksOneEntryAndPlaysAnEntry() {
        VLayoutFragment fragment = new VLayoutFragment();
        FragmentActivity host = show(fragment);
        assertNotNull(fragment.recyclerView.getAdapter());
        TextView first = item(host), second = item(host);
        // Both cells get the same scale call in turn; afterwards the first is expected white and
        // the second black, so the fragment marks a single entry rather than every cell it is
        // handed.
        fragment.applyFocusScale((View) first.getParent(), 1.1f, 0);
        fragment.applyFocusScale((View) second.getParent(), 1.1f, 0);
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.BLACK, second.getCurrentTextColor());
        // The numeric id 5 reaches the started intent as the string sid "5" inside the VodProgram
        // extra, and the last argument "0" comes back as the isAuto extra.
        fragment.playVod("en", 5, "logo", "Film", "0");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("5", ((VodProgram) started.getSerializableExtra("intent_param1")).getSid());
        assertEquals("0", started.getStringExtra("isAuto"));
    }

    @Test
    public void homeContentFragmentReadsItsArgumentsAndRaisesAFocusedTile() {
        HomeContentFragment fragment = new HomeContentFragment();
        Bundle args = new Bundle();
        args.putString("param1", "movies");
        fragment.setArguments(args);
        show(fragment);
        assertEquals("movies", fragment.param1);
        View tile = fragment.rootView.findViewById(R.id.tileLayout3);
        // onFocusChange is called directly instead of moving focus, so only the background swap is
        // checked: btn_tab_selected while focused, button_bg_round_shape after.
        fragment.onFocusChange(tile, true);
        assertEquals(R.drawable.btn_tab_selected, shadowOf(tile.getBackground()).getCreatedFromResId());
        fragment.onFocusChange(tile, false);
        assertEquals(R.drawable.button_bg_round_shape, shadowOf(tile.getBackground()).getCreatedFromResId());
    }
}
