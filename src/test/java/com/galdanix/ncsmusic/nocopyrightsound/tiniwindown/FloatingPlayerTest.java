/*
 * Robolectric tests of the floating player. A search result tapped with overlay permission starts
 * VideoService, and the tests drive its chat head and player windows with simulated touches:
 * dragging, toggling, snapping and closing. Later taps, screen events and page loads reach the
 * player as javascript URLs loaded into WebController's WebView. Each test launches MainActivity
 * against the ReplacementServer and waits for the eight search rows. play builds the service from
 * the intent the tap produced and reports it as running to ActivityManager. The last tests cover
 * the quality labels and both download tasks, on success and on failure.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.launch;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.row;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.rows;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.TestApp;
import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

    private ReplacementServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private View search;
    /**
     * Set by play and destroyed in stopAll, so the service's windows and static views never
     * outlive a test. A test that destroys it itself sets it back to null so it is not destroyed
     * twice.
     */
    private ServiceController<VideoService> service;
    /**
     * Window count taken after the tap but before the service exists; later checks compare against
     * it.
     */
    private int otherWindows;

    @Before
    public void launchApp() throws Exception {
        server = TestApp.startServer();
        activity = launch().get();
        search = activity.findViewById(R.id.rcv_search);
        waitFor(() -> rows(search) == 8);
    }

    @After
    public void stopAll() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Taps a video of the search tab with the overlay permission and runs the service it starts.
     */
    private VideoService play(int position) {
        ShadowSettings.setCanDrawOverlays(true);
        row(search, position).performClick();
        otherWindows = windows().size();
        // startCommand with flags 0 and start id 1, given the intent the tap started.
        service = Robolectric.buildService(VideoService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Reports the service as running to ActivityManager. The tap test relies on this: once the
        // service runs, a further tap sends a command instead of starting a new service.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, VideoService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        return service.get();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time 0, and meta state 0; only the action and the x, y values differ
        // between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private List<View> windows() {
        // Every view handed to the shadow window manager through addView and not yet removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    private static String lastCommand() {
        // Commands reach the player as javascript: URLs, so the last loaded URL is the last
        // command.
        return shadowOf(WebController.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void tapPlaysInTheFloatingPlayer() {
        row(search, 0).performClick();
        // Without overlay permission the tap asks for it through startActivityForResult and starts
        // no service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        row(search, 0).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.galdanix.ncsmusic.nocopyrightsound.action.playingweb", intent.getAction());
        assertEquals("vid00000001", intent.getStringExtra("VID_ID"));
        // Playback hides the banner and drops the ad row, so the search list goes from 8 to 7
        // rows.
        assertEquals(View.GONE, activity.findViewById(R.id.rll_activity_main_banner).getVisibility());
        assertEquals(7, rows(search));

        play(0);
        // The service adds four windows of its own.
        assertEquals(otherWindows + 4, windows().size());
        // The first video arrives inside the HTML loaded with loadDataWithBaseURL, not as a
        // command.
        assertTrue(shadowOf(WebController.getWebView()).getLastLoadDataWithBaseURL().data.contains("'vid00000001'"));
        row(search, 1).performClick();
        // With the service running, the next tap becomes playVideo with an empty second argument,
        // and no service is started.
        assertEquals("javascript:playVideo('vid00000002','')", lastCommand());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void chatHeadDragsTogglesSnapsAndCloses() {
        VideoService player = play(0);
        // Fixed sizes make every position predictable.
        player.chatHeadSize = 100;
        player.screenWidth = 1080;
        player.screenHeight = 1920;
        player.playerWidth = player.playerSmallWidth = 600;
        player.playerHeight = 300;
        player.closeImageSize = 100;
        View image = VideoService.chatHeadView.findViewById(R.id.img_chat_head);
        WindowManager.LayoutParams head = (WindowManager.LayoutParams) VideoService.chatHeadView.getLayoutParams();

        touch(image, MotionEvent.ACTION_DOWN, 0, 0);
        touch(image, MotionEvent.ACTION_MOVE, 300, 400);
        assertEquals(300, head.x);
        assertEquals(400, head.y);
        // Drag by (300, 400): the head lands at (300, 400), and the player sits below it at x 300,
        // y 400 + chatHeadSize 100 = 500.
        assertEquals(300, player.playerParams.x);
        assertEquals(500, player.playerParams.y);
        touch(image, MotionEvent.ACTION_MOVE, 900, 400);
        // Moving to x 900 is clamped to screenWidth 1080 − playerWidth 600 = 480, for both head
        // and player.
        assertEquals(480, head.x);
        assertEquals(480, player.playerParams.x);
        touch(image, MotionEvent.ACTION_UP, 900, 400);

        touch(image, MotionEvent.ACTION_DOWN, 10, 10);
        touch(image, MotionEvent.ACTION_UP, 11, 11);
        // Down and up one pixel apart count as a tap, which hides the player.
        assertFalse(player.playerVisible);
        assertEquals(View.GONE, VideoService.playerView.getVisibility());

        touch(image, MotionEvent.ACTION_DOWN, 0, 0);
        touch(image, MotionEvent.ACTION_MOVE, 200, 300);
        touch(image, MotionEvent.ACTION_UP, 200, 300);
        // Released with the player hidden, the head snaps to the right side; with these sizes it
        // ends at x 1005.
        assertEquals(1005, head.x);

        int[] close = new int[2];
        player.closeImage.getLocationOnScreen(close);
        int dx = close[0] - head.x;
        // Offset from the head to the close image's on-screen position, corrected by the service's
        // top offset, so that the drag puts the head on the close target.
        int dy = close[1] - player.getTopOffset() - head.y;
        touch(image, MotionEvent.ACTION_DOWN, 0, 0);
        touch(image, MotionEvent.ACTION_MOVE, dx, dy);
        assertTrue(player.insideClose);
        touch(image, MotionEvent.ACTION_UP, dx, dy);
        // Releasing on the close target stops the service.
        assertTrue(shadowOf(player).isStoppedBySelf());

        service.destroy();
        service = null;
        // Destroying the service removes all four of its windows and brings back the banner and
        // the ad row.
        assertEquals(otherWindows, windows().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rll_activity_main_banner).getVisibility());
        assertEquals(8, rows(search));
    }

    @Test
    public void screenAndPageEventsSendTheirCommands() {
        play(0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Screen off lowers the quality to small.
        assertEquals("javascript:setQuality('small')", lastCommand());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // User present brings back hd720, the label of qualityIndex 2.
        assertEquals("javascript:setQuality('hd720')", lastCommand());

        QualityPreset.qualityIndex = 4;
        WebView webView = WebController.getWebView();
        // onPageFinished sends the current quality: index 4 gives "medium". The index is then set
        // back to 2 because it is static and shared with later tests.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://www.youtube.com");
        QualityPreset.qualityIndex = 2;
        assertEquals("javascript:setQuality('medium')", lastCommand());
    }

    @Test
    public void qualityLabels() {
        String[] labels = {"auto", "hd1080", "hd720", "large", "medium", "small", "tiny"};
        // Starts at -1: any negative index gives "tiny", the same as index 6.
        for (int index = -1; index <= 6; index++) {
            QualityPreset.qualityIndex = index;
            assertEquals(index < 0 ? "tiny" : labels[index], QualityPreset.resolveQualityLabel());
        }
        // Restores the shared static index for the other tests.
        QualityPreset.qualityIndex = 2;
    }

    /**
     * Runs both tasks against the server and gives what they handed on: the text, then the image.
     */
    private static Object[] download(String base) throws Exception {
        // Each callback stores its result and sets its flag. The arrays let the anonymous
        // subclasses write to them, and also hold the results for the caller.
        Object[] results = new Object[2];
        boolean[] done = new boolean[2];
        new TextDownloadTask(base + "videos?id=vid00000010") {
            @Override
            protected void onTextLoaded(String s) {
                results[0] = s;
                done[0] = true;
            }
        }.execute();
        new BitmapLoadTask(base + "thumbnail/vid00000010.png") {
            @Override
            protected void onBitmapLoaded(Bitmap b) {
                results[1] = b;
                done[1] = true;
            }
        }.execute();
        // Polls until both callbacks have run, in whichever order they finish.
        waitFor(() -> done[0] && done[1]);
        return results;
    }

    @Test
    public void downloadTasksHandOnWhatTheyRead() throws Exception {
        Object[] loaded = download(server.baseUrl());
        // The JSON the server gives for vid00000010 holds the title "Bass Wave".
        assertTrue(((String) loaded[0]).contains("\"title\":\"Bass Wave\""));
        assertNotNull(loaded[1]);

        server.stop();
        // With the server stopped, the same requests fail: the text task hands on an empty string
        // and the bitmap task hands on null.
        Object[] failed = download(server.baseUrl());
        assertEquals("", failed[0]);
        assertNull(failed[1]);
    }
}
