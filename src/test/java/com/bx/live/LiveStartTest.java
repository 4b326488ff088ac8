package com.bx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.bx.live.activity.HomeActivity;
import com.bx.live.activity.IndexActivity;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.bitmap.AppConfig;
import helper.UserInfoStore;

public class LiveStartTest extends LiveTestBase {

    @Test
    public void launcherLoadsConfigChecksUpgradeGetsTimeAndRegisters() throws Exception {
        server.replies.put("/auth", ex -> "{\"flag\":2,\"code\":-5}");
        IndexActivity index = startLauncher();
        LiveServer.waitFor(() -> visible(index.registerLayout));
        assertEquals(LiveServer.BASE + "auth", AppConfig.cfControlUrl);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /upgrade?packname=")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("HEAD /utc")));
        assertTrue(visible(index.registerLayout));
    }

    @Test
    public void refusedLoginStaysOnTheSplash() throws Exception {
        UserInfoStore.save(MyApplication.getInstance(), "aaaaaaaaaaaa,bbbbbbbbbbbb");
        server.replies.put("/auth", ex -> "{\"flag\":1,\"code\":5,\"message\":\"wrong\"}");
        IndexActivity index = startLauncher();
        TextView status = index.findViewById(R.id.phone_name_tv);
        LiveServer.waitFor(() -> status.getText().toString().contains("--err:"));
        assertTrue(status.getText().toString(), status.getText().toString().endsWith("--err:105-wrong"));
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void shortAccountIsRefusedByTheForm() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.userNameInput.setText("short");
        index.passwordInput.setText("bbbbbbbbbbbb");
        index.loginButton.performClick();
        assertEquals(index.getString(R.string.auth_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpgradeBlocksTheStart() throws Exception {
        server.serveConfig();
        server.replies.put("/upgrade", ex -> "{\"code\":0,\"data\":{\"isupdate\":true,\"version\":99,\"comment\":\"new\",\"url\":\"" + LiveServer.BASE + "app.apk\"}}");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LiveServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v99", ((TextView) dialog.findViewById(R.id.version_text)).getText().toString());
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("HEAD /utc")));
    }

    @Test
    public void channelListIsLoadedAndTheHomeMenuOpens() throws Exception {
        server.replies.put("/auth", ex -> "{\"flag\":2,\"code\":-5}");
        HomeActivity home = loadChannelsAndHome(startLauncher());
        MyApplication app = MyApplication.getInstance();
        assertEquals(3, app.types.size());
        assertEquals(1000, app.types.get(0).getClassfyId());
        assertEquals(4, app.channelsById.size());
        assertEquals("001", app.channelsById.get(11).getOrder());
        assertEquals(11, MyApplication.currentChannel.getChannelId());
        assertTrue(home.deviceInfoText.getText().toString().startsWith("inf:1"));
    }
}
