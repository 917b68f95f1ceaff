/*
 * Robolectric tests of MainActivity's shell, each run against the ReplacementServer started before
 * the test. They cover the toolbar and banner at launch, and the offline screen with its retry,
 * settings and exit buttons. They also cover the three tabs and the titles they set, the four
 * category screens and both ways back, the search box with its suggestion list, and the selected
 * tab surviving a recreate. Many steps idle the main looper or call waitFor, because clicks post
 * fragment transactions and animations, and server answers arrive later.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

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

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.TestApp;
import com.galdanix.ncsmusic.nocopyrightsound.fragments.VideoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The Application's ConnectivityManager; its Robolectric shadow lets a test clear or set the
     * active network.
     */
    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void startsWithToolbarTabsAndBanner() throws Exception {
        MainActivity activity = launch().get();
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        assertEquals("Free Music Videos", toolbar.getTitle().toString().trim());
        assertNotNull(toolbar.getLogo());
        // Three children: one tab per pager page.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.spaceTabLayout)).getChildCount());
        ViewGroup banner = activity.findViewById(R.id.rll_activity_main_banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // AdView answers every load with a no-fill error, and the activity's listener logs it
        // under the tag onError. The assertion reads that first log entry.
        assertEquals("No fill", ShadowLog.getLogsForTag("onError").get(0).msg);
    }

    @Test
    public void withoutNetworkShowsRetrySettingsAndExit() throws Exception {
        // Kept so that the network can be restored later, before the retry check.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        // With no active network, launch shows the offline layout instead of the pager.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertNull(activity.findViewById(R.id.viewPager));

        activity.findViewById(R.id.change_settings).performClick();
        // change_settings opens the system Settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.exit_app).performClick();
        assertTrue(activity.isFinishing());

        // A fresh offline launch: pressing back there also finishes the activity.
        MainActivity again = launch().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());

        MainActivity offline = launch().get();
        // The network is restored before retry. Retry must bring up a new MainActivity, since
        // getInstance no longer returns the offline one, and the new activity has the pager.
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        offline.findViewById(R.id.retry_internet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.getInstance() != offline);
        assertNotNull(MainActivity.getInstance().findViewById(R.id.viewPager));
    }

    @Test
    public void tabsSetTitleAndSearchCard() throws Exception {
        MainActivity activity = launch().get();
        ViewGroup tabs = activity.findViewById(R.id.spaceTabLayout);
        // Tab 2 shows the search card. Idling one second lets the card's animation finish, so
        // alpha ends at exactly 1.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.searchCard.getVisibility());
        assertEquals(1f, activity.searchCard.getAlpha(), 0f);
        assertTrue(tabs.getChildAt(2).isSelected());

        tabs.getChildAt(0).performClick();
        // The title changes at once on the tap, two leading spaces included. The card only reaches
        // GONE after the one-second idle.
        assertEquals("  Favorite", activity.getSupportActionBar().getTitle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.searchCard.getVisibility());

        tabs.getChildAt(1).performClick();
        assertEquals("  Free Music Videos", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void categoriesOpenTheirVideosAndBackReturns() throws Exception {
        MainActivity activity = launch().get();
        int[] images = {R.id.img_edm, R.id.img_dupstep, R.id.img_electronic, R.id.img_drum_bass};
        // Each image paired with the keyword its title must carry. EDM's keyword is empty, so its
        // title is "  " + "" = "  ", just the two spaces.
        String[] keywords = {"", "NSC DUPSTEP Music", "NSC ELECTRONIC Music", "NSC DRUM BASS Music"};
        ActionBar actionBar = activity.getSupportActionBar();
        for (int i = 0; i < images.length; i++) {
            activity.findViewById(images[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
            assertTrue(shown instanceof VideoFragment);
            assertEquals("  " + keywords[i], actionBar.getTitle());
            // The up arrow is on while a category screen is shown.
            assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

            // Even indexes (EDM, electronic) leave by the toolbar's home item and odd ones
            // (dupstep, drum and bass) by back. Both routes must pop the fragment and restore the
            // main title and the arrowless bar.
            if (i % 2 == 0) {
                activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            } else {
                activity.onBackPressed();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.rootView));
            assertEquals("  Free Music Videos", actionBar.getTitle());
            assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0);
        }
    }

    @Test
    public void searchBoxSuggestsAndSearches() throws Exception {
        MainActivity activity = launch().get();
        View suggestions = activity.findViewById(R.id.rcv_search_suggest);
        View results = activity.findViewById(R.id.rcv_search);
        EditText box = activity.findViewById(R.id.edt_search);
        // Waiting for the first results means a later change of row 0 can only come from the
        // chosen suggestion.
        waitFor(() -> rows(results) > 0);

        box.setText("bass");
        // The server gives three suggestions for "bass".
        waitFor(() -> rows(suggestions) == 3);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Clearing the box hides the list at once, with no waiting.
        box.setText("");
        assertEquals(View.GONE, suggestions.getVisibility());

        box.setText("drum");
        // "drum" gives two suggestions, the same answer that ApiClientTest parses.
        waitFor(() -> rows(suggestions) == 2);
        TextView first = (TextView) row(suggestions, 0);
        String chosen = first.getText().toString();
        // Tapping a suggestion copies its text into the box with the cursor at the end, and hides
        // the list. It then searches for that text, so the first result's title becomes the
        // suggestion.
        first.performClick();
        assertEquals(chosen, box.getText().toString());
        assertEquals(chosen.length(), box.getSelectionStart());
        waitFor(() -> suggestions.getVisibility() == View.GONE);
        waitFor(() -> chosen.equals(((TextView) row(results, 0).findViewById(R.id.txt_title)).getText().toString()));
    }

    @Test
    public void selectedTabSurvivesRecreate() throws Exception {
        ActivityController<MainActivity> controller = launch();
        ((ViewGroup) controller.get().findViewById(R.id.spaceTabLayout)).getChildAt(2).performClick();
        // recreate goes through state saving and restoring. The pager must come back on page 2
        // with tab 2 marked.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((ViewGroup) activity.findViewById(R.id.spaceTabLayout)).getChildAt(2).isSelected());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("bass");
        // The new activity's search box still brings suggestions.
        waitFor(() -> rows(activity.findViewById(R.id.rcv_search_suggest)) == 3);
    }
}
