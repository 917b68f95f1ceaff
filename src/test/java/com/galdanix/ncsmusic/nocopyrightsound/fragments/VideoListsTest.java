/*
 * Robolectric tests of the app's three video lists: a category list, the search tab and the
 * favorites tab. Each test runs against a server started before it and stopped after it. Tests can
 * seed favorites through a FavoriteStore bound to the test Application, then launch MainActivity
 * through TestApp. They poll with waitFor until a list fills from the server. Then they click rows
 * and favorite toggles and check selection marks, toasts, the stored favorites and the service
 * intent that playback starts.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.launch;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.row;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.rows;
import static com.galdanix.ncsmusic.nocopyrightsound.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.TestApp;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiClient;
import com.galdanix.ncsmusic.nocopyrightsound.api.ApiService;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    private ReplacementServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A separate FavoriteStore on the same Application. The assertions rely on it reading and
     * writing the same favorites the app uses, so a favorite added here before launch shows as
     * marked in the app.
     */
    private final FavoriteStore store = new FavoriteStore();

    @Before
    public void startServer() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Fetches one video's details through the same ApiClient the app uses and keeps the first
     * item. blockingFirst holds the test thread until the answer arrives. The result gives a
     * complete VideoItem to seed favorites with.
     */
    private static VideoItem details(String id) {
        return ApiClient.getClient().create(ApiService.class)
                .getVideoDetails("snippet", "1", id, "").blockingFirst().getItems().get(0);
    }

    /**
     * Idling the main looper runs the fragment transaction that the click posts. Whatever sits in
     * rootView is then cast: a fragment of another type throws ClassCastException, and no fragment
     * gives null.
     */
    private static VideoFragment openCategory(MainActivity activity, int image) throws Exception {
        activity.findViewById(image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rootView);
    }

    /**
     * Returns the first SearchFragment among the activity's fragments, and fails the test if the
     * pager holds none.
     */
    private static SearchFragment searchTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                return (SearchFragment) fragment;
            }
        }
        throw new AssertionError("no search tab");
    }

    private static String title(View list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    /**
     * The favorite toggle of a row; its selected state is what marks the video as a favorite.
     */
    private static View toggle(View list, int position) {
        return row(list, position).findViewById(R.id.txt_favorite);
    }

    @Test
    public void categoryListsItsVideosWithFavoritesMarked() throws Exception {
        // Seeded before launch, so the dupstep list arrives with vid00000004 already stored. That
        // video is expected as row 0, marked, while row 1 stays unmarked.
        store.addFavorite(app, details("vid00000004"));
        MainActivity activity = launch().get();
        VideoFragment fragment = openCategory(activity, R.id.img_dupstep);
        // The loading dialog is already showing right after the category opens, before any row has
        // arrived.
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.loader));
        View list = activity.findViewById(R.id.rcv_video);
        waitFor(() -> rows(list) > 0);
        assertEquals("Heavy Drop - NSC Dupstep Music", title(list, 0));
        assertTrue(toggle(list, 0).isSelected());
        assertFalse(toggle(list, 1).isSelected());
        // Once the rows are delivered, the loader has been dismissed.
        assertFalse(fragment.loader.isShowing());
    }

    @Test
    public void failingServiceShowsError() throws Exception {
        // With the server stopped before launch, every request fails. The first toast comes from
        // the requests made at launch, and the second from the category's own load, so the count
        // goes from 1 to 2.
        server.stop();
        MainActivity activity = launch().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        VideoFragment fragment = openCategory(activity, R.id.img_edm);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.loader.isShowing());
    }

    @Test
    public void keywordWithoutResultsDismissesLoader() throws Exception {
        MainActivity activity = launch().get();
        VideoFragment fragment = new VideoFragment();
        Bundle arguments = new Bundle();
        // A keyword the server answers with no videos; the fragment reads it from the "keyword"
        // argument.
        arguments.putString("keyword", "zzz");
        fragment.setArguments(arguments);
        activity.showFragment(fragment);
        // loader is null until the fragment builds it, so the null check keeps the poll from
        // reading it too early.
        waitFor(() -> fragment.loader != null && !fragment.loader.isShowing());
        assertEquals(0, rows(activity.findViewById(R.id.rcv_video)));
    }

    @Test
    public void searchTabListsResultsWithAdRowWhileNothingPlays() throws Exception {
        MainActivity activity = launch().get();
        View list = activity.findViewById(R.id.rcv_search);
        // Eight rows: seven results plus the native-ad row at position 7.
        waitFor(() -> rows(list) == 8);
        assertEquals("NSC Music Mix 2024", title(list, 0));
        assertEquals(R.id.fl_native_ad, row(list, 7).getId());
        // showLoading removes the ad row, leaving 7. Calling hideLoading twice still gives 8, so a
        // repeated call never adds a second ad row.
        searchTab(activity).showLoading();
        assertEquals(7, rows(list));
        searchTab(activity).hideLoading();
        searchTab(activity).hideLoading();
        assertEquals(8, rows(list));
    }

    @Test
    public void favoriteToggleStoresOrRemovesAndReloadsFavorites() throws Exception {
        MainActivity activity = launch().get();
        View search = activity.findViewById(R.id.rcv_search);
        View favorites = activity.findViewById(R.id.rcv_favorite);
        waitFor(() -> rows(search) > 0);

        // First tap on search row 0: the video is marked, a toast confirms it, vid00000001 is
        // stored and the favorites tab reloads to one row.
        toggle(search, 0).performClick();
        assertTrue(toggle(search, 0).isSelected());
        assertEquals("Added to favorites playlist!", ShadowToast.getTextOfLatestToast());
        assertEquals("vid00000001", store.getFavorites(app).get(0).getVideoId());
        assertEquals(1, rows(favorites));

        // Second tap undoes everything: the mark clears, the store empties and the favorites tab
        // drops to zero rows.
        toggle(search, 0).performClick();
        assertFalse(toggle(search, 0).isSelected());
        assertEquals("Removed from favorites playlist!", ShadowToast.getTextOfLatestToast());
        assertTrue(store.getFavorites(app).isEmpty());
        assertEquals(0, rows(favorites));

        openCategory(activity, R.id.img_dupstep);
        View category = activity.findViewById(R.id.rcv_video);
        waitFor(() -> rows(category) > 0);
        // Three taps in the category list go add, remove, add, so the final count is one stored
        // video and one favorites row.
        toggle(category, 0).performClick();
        toggle(category, 0).performClick();
        toggle(category, 0).performClick();
        assertEquals(1, store.getFavorites(app).size());
        assertEquals(1, rows(favorites));
    }

    @Test
    public void favoritesTabListsStoredAndUnfavoritingUnmarksSearch() throws Exception {
        // Seeds the same video that the search tab lists first, so search row 0 must come up
        // marked.
        store.addFavorite(app, details("vid00000001"));
        MainActivity activity = launch().get();
        View search = activity.findViewById(R.id.rcv_search);
        View favorites = activity.findViewById(R.id.rcv_favorite);
        // Read without waitFor: the favorites tab is filled from the store during launch and needs
        // no network answer.
        assertEquals("NSC Music Mix 2024", title(favorites, 0));
        waitFor(() -> rows(search) > 0);
        assertTrue(toggle(search, 0).isSelected());

        // Unfavoriting from the favorites tab also clears the mark in the search tab, so the two
        // lists stay in step.
        toggle(favorites, 0).performClick();
        assertFalse(toggle(search, 0).isSelected());
        assertTrue(store.getFavorites(app).isEmpty());
        assertEquals(0, rows(favorites));
    }

    @Test
    public void tapOnAVideoInAnyListPlaysThatVideo() throws Exception {
        // With overlay permission granted, a tap starts the player service instead of asking for
        // the permission.
        ShadowSettings.setCanDrawOverlays(true);
        store.addFavorite(app, details("vid00000012"));
        MainActivity activity = launch().get();
        View search = activity.findViewById(R.id.rcv_search);
        waitFor(() -> rows(search) > 0);
        row(search, 1).performClick();
        // The started service gets the tapped video's id in the VID_ID extra; row 1 of the search
        // list is vid00000002.
        assertEquals("vid00000002", shadowOf(app).getNextStartedService().getStringExtra("VID_ID"));

        row(activity.findViewById(R.id.rcv_favorite), 0).performClick();
        // Row 0 of the favorites tab is the vid00000012 seeded above.
        assertEquals("vid00000012", shadowOf(app).getNextStartedService().getStringExtra("VID_ID"));

        openCategory(activity, R.id.img_dupstep);
        View category = activity.findViewById(R.id.rcv_video);
        waitFor(() -> rows(category) > 0);
        row(category, 0).performClick();
        assertEquals("vid00000004", shadowOf(app).getNextStartedService().getStringExtra("VID_ID"));
    }
}
