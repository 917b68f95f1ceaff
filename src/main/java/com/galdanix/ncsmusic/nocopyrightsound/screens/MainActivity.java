/*
 * Hosts the app's single screen: a three-page pager (favorites, home, search) with a toolbar,
 * banner ad and search field, or a no-internet layout with retry, settings and exit buttons. The
 * fragments report clicks back through the callback interfaces, and playback goes to VideoService
 * as a foreground player. When that service is not running, a click only records the request
 * (playlist and index, or menuFragment) and asks ScreenNavigator to change screen.
 * ScreenChangeListener then finishes the request by calling playCurrentItem or pushFragment. The
 * banner is hidden while the service plays and shown again through showBanner.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.google.android.gms.Config;
import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.ads.AdManager;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ActionCallback;
import com.galdanix.ncsmusic.nocopyrightsound.callback.FragmentCallback;
import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.callback.KeywordListener;
import com.galdanix.ncsmusic.nocopyrightsound.callback.VideoSelectedListener;
import com.galdanix.ncsmusic.nocopyrightsound.fragments.FavoriteFragment;
import com.galdanix.ncsmusic.nocopyrightsound.fragments.HomeFragment;
import com.galdanix.ncsmusic.nocopyrightsound.fragments.SearchFragment;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.galdanix.ncsmusic.nocopyrightsound.tiniwindown.VideoService;
import com.galdanix.ncsmusic.nocopyrightsound.util.FavoriteStore;
import com.galdanix.ncsmusic.nocopyrightsound.util.NetworkChecker;
import com.galdanix.ncsmusic.nocopyrightsound.utils.ScreenNavigator;

import eu.long1.spacetablayout.SpaceTabLayout;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        FragmentCallback,
        VideoSelectedListener,
        KeywordListener,
        ItemListener {

    /**
     * Request code sent with the overlay-permission settings screen in startVideoService.
     */
    public static int OVERLAY_REQUEST_CODE = 1234;

    /**
     * Set in onCreate and read through getInstance and by RetryClickListener.
     */
    static MainActivity instance;

    private SpaceTabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    private List<Fragment> fragments;
    private List<VideoItem> playlist;
    /**
     * Position in playlist of the item to play, set by onItemClicked and shifted by
     * playCurrentItem when null entries before it are removed.
     */
    private int playlistIndex;
    CardView searchCard;
    EditText searchEditText;
    InputMethodManager inputMethodManager;

    private FavoriteFragment favoritesFragment;
    private HomeFragment homeFragment;
    SearchFragment searchFragment;
    /**
     * Writes favorite changes made in onItemToggled.
     */
    private FavoriteStore favoritesManager;
    /**
     * Set by a fragment through setRefreshListener and told to refresh after each favorite toggle.
     */
    private ActionCallback refreshListener;

    private ViewStub contentStub;
    private Button retryButton;
    private Button settingsButton;
    private Button exitButton;

    private RelativeLayout bannerContainer;
    private AdView adView;


    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Builds the connected layout; onCreate calls it only when a network is available. In the
     * no-internet case these fields stay null, which the null checks elsewhere rely on.
     */
    private void setupMainScreen(Bundle savedInstanceState) {

        // Registers ScreenChangeListener with ScreenNavigator before any click can call
        // changeScreen.
        initAds();

        bannerContainer = (RelativeLayout) findViewById(R.id.rll_activity_main_banner);

        fragments = new ArrayList<>();
        favoritesManager = new FavoriteStore();

        favoritesFragment = new FavoriteFragment();
        homeFragment = new HomeFragment();
        searchFragment = new SearchFragment();

        // The list order sets the page positions PageChangeListener checks: 0 favorites, 1 home, 2
        // search.
        fragments.add(favoritesFragment);
        fragments.add(homeFragment);
        fragments.add(searchFragment);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SpaceTabLayout) findViewById(R.id.spaceTabLayout);
        searchCard = (CardView) findViewById(R.id.cv_search);
        searchEditText = (EditText) findViewById(R.id.edt_search);

        tabLayout.initialize(viewPager, getSupportFragmentManager(), fragments, savedInstanceState);
        // With three pages, a limit of 3 keeps every fragment alive when the user swipes away from
        // it.
        viewPager.setOffscreenPageLimit(3);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        // Needs bannerContainer, which is set above.
        loadAd();
    }

    /**
     * Plays videoId in the floating player. If the service is already running, it is told
     * directly. Otherwise the service is started with the ids and ACTION_PLAY. On API 23 and later
     * without overlay permission, the package's overlay settings screen is opened instead and
     * nothing plays.
     */
    private void startVideoService(String videoId,String playlistId) {

        hideBanner();

        if (isServiceRunning(VideoService.class)) {
            Log.d("Service : ", "Already Running!");
            VideoService.playVideo(videoId,playlistId);
        } else {
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), OVERLAY_REQUEST_CODE);
            } else {
                Intent intent = new Intent(this, VideoService.class);
                intent.putExtra("VID_ID", videoId);
                intent.putExtra("PLAYLIST_ID", playlistId);
                intent.setAction(VideoService.ACTION_PLAY);
                startService(intent);
            }
        }
    }

    private boolean isServiceRunning(Class<VideoService> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, which is then matched by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fragment saved by showFragment and pushed by ScreenChangeListener once the navigator reports
     * the FRAGMENT_HOME change.
     */
    Fragment menuFragment;

    /**
     * Puts f over the whole rootView and records it on the back stack, so onBackPressed can pop it
     * and undo the up arrow set here. commitAllowingStateLoss does not throw if the state has
     * already been saved.
     */
    final void pushFragment(Fragment f) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.rootView, f)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The two leading spaces put a gap between the icon and the title; PageChangeListener and
        // onBackPressed use the same padding.
        toolbar.setTitle("  " + getResources().getString(R.string.app_name));
        getSupportActionBar().setIcon(R.drawable.icon);
    }

    /**
     * Null entries are removed first, and playlistIndex is moved with them, so it still names the
     * clicked item. No playlist id is passed.
     */
    final void playCurrentItem() {

        if (playlist != null && playlist.size() > 0) {
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i) == null) {
                    playlist.remove(i);
                    // Example: the list is [A, null, B] and the index is 2. Removing the null at 1
                    // leaves [A, B], and the index drops to 1, so it still names B.
                    if (i < playlistIndex) {
                        playlistIndex--;
                    }
                    // Steps back so the item that moved into slot i is checked as well.
                    i--;
                }
            }
        }

        startVideoService(playlist.get(playlistIndex).getVideoId(),null);

    }

    private void loadAd() {
        // Creates the banner at most once per activity. AdManager may return null, in which case
        // nothing is added.
        if (adView == null) {
            adView = AdManager.getInstance().createBannerAd(this);
            if (adView != null) {
                bannerContainer.addView(adView);
                adView.setAdListener(new AdEventListener(this));
                adView.loadAd();
            }
        }
    }

    private void initAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        ScreenNavigator.init(this, true, new ScreenChangeListener(this));
    }

    /**
     * Hides the banner and shows the search page's loading state; showBanner reverses both. It
     * does nothing when the no-internet layout is shown.
     */
    private void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
            if (searchFragment != null) {
                searchFragment.showLoading();
            }
        }
    }

    @Override
    public void showFragment(Fragment f) {
        Log.e(MainActivity.class.getSimpleName(), "onMenuFgClickListener: ");
        menuFragment = f;
        // With the service running the fragment is shown at once; otherwise the request is left to
        // ScreenNavigator and ScreenChangeListener.
        if (isServiceRunning(VideoService.class)) {
            pushFragment(f);
        } else {
            ScreenNavigator.changeScreen(MainActivity.this, "FRAGMENT_HOME");
        }
    }

    public void setRefreshListener(ActionCallback listener) {
        refreshListener = listener;
    }

    @Override
    public void onVideoSelected(VideoItem item) {
        if (searchFragment != null) {
            searchFragment.markSelected(item);
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        searchEditText.setText(keyword);
        // setText puts the cursor at the start; this moves it to the end. setText also fires the
        // SearchTextWatcher added in setupMainScreen.
        searchEditText.setSelection(keyword.length());
    }

    @Override
    public void onItemClicked(List<VideoItem> playlist, int index) {
        Log.e(MainActivity.class.getSimpleName(), "onItemVideoClick: ");
        // Stored first, because playCurrentItem reads these fields whether it runs now or later
        // from ScreenChangeListener.
        this.playlist = playlist;
        this.playlistIndex = index;
        if (isServiceRunning(VideoService.class)) {
            playCurrentItem();
        } else {
            ScreenNavigator.changeScreen(MainActivity.this, "FRAGMENT_PLAYVIDEO");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void showBanner() {
        // Checks the static instance, so a call that arrives after this activity has begun
        // finishing does nothing.
        if(instance!=null && !instance.isFinishing()) {
            ScreenNavigator.prepareScreen(MainActivity.this, "FRAGMENT_PLAYVIDEO");
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.VISIBLE);
                if (searchFragment != null) {
                    searchFragment.hideLoading();
                }
            }
        }
    }

    @Override
    public void onItemToggled(List<VideoItem> playlist, int index) {
        String msg;
        // The item's current selected state chooses the action: selected means add, otherwise
        // remove.
        if (playlist.get(index).isSelected()) {
            favoritesManager.addFavorite(this, playlist.get(index));
            msg = "Added to favorites playlist!";
        } else {
            favoritesManager.removeFavorite(this, playlist.get(index));
            msg = "Removed from favorites playlist!";
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private boolean noInternet = false;

    @Override
    public void onBackPressed() {

        // On the no-internet layout setupToolbar never ran, so the action bar code below is
        // skipped and back just closes the activity.
        if (noInternet) {
            super.onBackPressed();
            return;
        }
        // A back stack entry exists only while a fragment from pushFragment is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            // After popping a fragment from pushFragment, restores the main title and hides the
            // up arrow.
            getSupportActionBar().setTitle("  " + getResources().getString(R.string.app_name));
            getSupportActionBar().setIcon(R.drawable.icon);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ScreenNavigator.prepareScreen(MainActivity.this, "FRAGMENT_HOME");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Config.DEBUG = false;

        instance = this;

        setContentView(R.layout.activity_main);
        contentStub = (ViewStub) findViewById(R.id.main_view);

        // The layout is chosen once here; RetryClickListener calls recreate so this check runs
        // again.
        if (NetworkChecker.isNetworkAvailable(instance)) {// giao diện có kết nối mạng
            contentStub.setLayoutResource(R.layout.content_main);
            contentStub.inflate();
            setupMainScreen(savedInstanceState);
            setupToolbar();
            noInternet = false;

        } else {// giao diện ko có kết nối mạng

            contentStub.setLayoutResource(R.layout.content_main_no_internet);
            contentStub.inflate();

            noInternet = true;

            retryButton = (Button) findViewById(R.id.retry_internet);
            settingsButton = (Button) findViewById(R.id.change_settings);
            exitButton = (Button) findViewById(R.id.exit_app);

            retryButton.setOnClickListener(new RetryClickListener(this));

            settingsButton.setOnClickListener(new SettingsClickListener(this));

            exitButton.setOnClickListener(new ExitClickListener(this));
        }

        Config.cc();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled by pushFragment works as back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the banner again while playback continues in the service.
        if (isServiceRunning(VideoService.class)) {
            hideBanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isServiceRunning(VideoService.class)) {
            hideBanner();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tabLayout is null on the no-internet layout.
        if (tabLayout != null) {
            tabLayout.saveState(outState);
        }
    }
}
