/*
 * Drives the launcher and the steps behind it against the local LiveServer: config fetch, upgrade
 * check, server time, login replies, form checks, a forced upgrade through download and install,
 * and loading the channel list into the home menu. Each test puts its replies on the server before
 * it starts an activity, because the activity sends its requests while it starts.
 */
package com.bx.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.bx.live.activity.HomeActivity;
import com.bx.live.activity.IndexActivity;
import com.bx.live.model.ApiCommonModel;
import com.calvemex.android.iptv.arb.film.MyApplication;
import com.calvemex.android.iptv.arb.film.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.bitmap.AppConfig;
import helper.UserInfoStore;

public class LiveStartTest extends LiveTestBase {

    @Test
    public void launcherLoadsConfigChecksUpgradeGetsTimeAndRegisters() throws Exception {
        // With this auth reply the launcher ends on the registration form, which the wait below
        // looks for.
        server.replies.put("/auth", ex -> "{\"flag\":2,\"code\":-5}");
        IndexActivity index = startLauncher();
        LiveServer.waitFor(() -> visible(index.registerLayout));
        // cfControlUrl takes the config's cf_control address, so this shows the encrypted config
        // was fetched, decrypted and applied.
        assertEquals(LiveServer.BASE + "auth", AppConfig.cfControlUrl);
        // The recorded requests are the failure message, so a miss shows what was sent; the
        // upgrade check is a POST with a packname query and the time is fetched with HEAD.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /upgrade?packname=")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("HEAD /utc")));
        assertTrue(visible(index.registerLayout));
    }

    @Test
    public void refusedLoginStaysOnTheSplash() throws Exception {
        // A saved account makes the launcher log in on its own instead of waiting for the form.
        UserInfoStore.save(MyApplication.getInstance(), "aaaaaaaaaaaa,bbbbbbbbbbbb");
        server.replies.put("/auth", ex -> "{\"flag\":1,\"code\":5,\"message\":\"wrong\"}");
        IndexActivity index = startLauncher();
        TextView status = index.findViewById(R.id.phone_name_tv);
        LiveServer.waitFor(() -> status.getText().toString().contains("--err:"));
        // The reply's code 5 appears as 105 in the status, followed by the server's message.
        assertTrue(status.getText().toString(), status.getText().toString().endsWith("--err:105-wrong"));
        // No activity is started, so the launcher stays on the splash.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void replyWithANullUserIdHasNone() {
        ApiCommonModel reply = new Gson().fromJson("{\"code\":0,\"data\":{\"user_id\":null}}", ApiCommonModel.class);
        // A JSON null user_id leaves the getter returning null.
        assertNull(reply.getUser_id());
    }

    @Test
    public void shortAccountIsRefusedByTheForm() throws Exception {
        // No server replies are set here; the activity is built only to exercise the form.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.userNameInput.setText("short");
        index.passwordInput.setText("bbbbbbbbbbbb");
        index.loginButton.performClick();
        // The account "short" is refused with the auth_error toast.
        assertEquals(index.getString(R.string.auth_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpgradeBlocksTheStartAndItsDownloadGoesToTheInstaller() throws Exception {
        server.serveConfig();
        // isupdate true marks a forced upgrade to version 99, and its url points at the server's
        // app.apk.
        server.replies.put("/upgrade", ex -> "{\"code\":0,\"data\":{\"isupdate\":true,\"version\":99,\"comment\":\"new\",\"url\":\"" + LiveServer.BASE + "app.apk\"}}");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        LiveServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the version with a "v" in front.
        assertEquals("v99", ((TextView) dialog.findViewById(R.id.version_text)).getText().toString());
        // No HEAD /utc was sent, so the start stops at the upgrade before fetching the time.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("HEAD /utc")));
        // The upgrade button downloads the APK through FileDownloader, then hands it to the installer.
        server.replies.put("/app.apk", ex -> "apk of version 99");
        dialog.findViewById(R.id.upgrade_button).performClick();
        // The system creates the download service that FileDownloader starts; Robolectric does it on request.
        LiveServer.waitFor(() -> shadowOf(index.getApplication()).peekNextStartedService() != null);
        // The intent the app started is handed to a real service instance; startCommand is given
        // flags 0 and start id 1.
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class,
                shadowOf(index.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // FileDownloader hands its callbacks to the main thread at intervals: the clock runs with real time.
        for (int i = 0; i < 500 && shadowOf(index).peekNextStartedActivityForResult() == null; i++) {
            // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, for up to 500
            // rounds (about 10 s), so timed callbacks and the download thread both progress.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Without the install permission the app first opens the unknown-sources settings for a
        // result.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(index).getNextStartedActivityForResult().intent.getAction());
        // The download is saved under the app's files directory as ELiveDown/<version>.apk, here
        // 99.apk.
        java.io.File apk = new java.io.File(index.getFilesDir(), "ELiveDown/99.apk");
        assertEquals("apk of version 99", new String(java.nio.file.Files.readAllBytes(apk.toPath())));
        // Once the permission is granted, the result with ApkInstaller's request code makes the
        // app start an ACTION_VIEW install on a content URI.
        shadowOf(index.getPackageManager()).setCanRequestPackageInstalls(true);
        index.onActivityResult(helper.ApkInstaller.REQUEST_CODE, android.app.Activity.RESULT_OK, null);
        android.content.Intent install = shadowOf(index).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void channelListIsLoadedAndTheHomeMenuOpens() throws Exception {
        server.replies.put("/auth", ex -> "{\"flag\":2,\"code\":-5}");
        // The server sends two categories, yet three types are held: one with id 1000 sits first.
        // The four channels are indexed by id, and order "1" is kept as "001".
        HomeActivity home = loadChannelsAndHome(startLauncher());
        MyApplication app = MyApplication.getInstance();
        assertEquals(3, app.types.size());
        assertEquals(1000, app.types.get(0).getClassfyId());
        assertEquals(4, app.channelsById.size());
        assertEquals("001", app.channelsById.get(11).getOrder());
        // The start channel is 11, News One, first in the first category.
        assertEquals(11, MyApplication.currentChannel.getChannelId());
        assertTrue(home.deviceInfoText.getText().toString().startsWith("inf:1"));
    }
}
