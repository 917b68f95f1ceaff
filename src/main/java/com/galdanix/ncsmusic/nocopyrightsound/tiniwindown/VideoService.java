/*
 * Runs the floating player as a foreground service. The first play intent adds four overlay
 * windows (a full-screen drag background, a bottom close target, the web player and the chat
 * head). It also registers a screen state receiver and loads the player page with the requested
 * ids. Later intents only send a play command to the page that is already loaded. The static views
 * and the WebController are shared with the touch, size and screen listeners, which receive this
 * service, and chatHeadView doubles as the flag that the windows exist.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdanix.ncsmusic.nocopyrightsound.R;
import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The floating player: a chat head that can be dragged, tapped to show or hide the player below
 * it, and dropped on the close target to stop the service.
 */
public class VideoService extends Service {

    /**
     * Only intents with this action are handled; any other intent just returns START_NOT_STICKY.
     */
    public static final String ACTION_PLAY = "com.galdanix.ncsmusic.nocopyrightsound.action.playingweb";
    private static final String CHANNEL_ID = "player";

    static View chatHeadView;
    static View chatHeadButton;
    static View playerView;
    static View closeLayout;
    static View dragBackground;
    static WindowManager windowManager;
    static WebController webController;

    /**
     * togglePlayer reads chatHeadSize and playerWidth; while they are still zero, a shown player
     * sits at the head's own y and its x is clamped only to the screen width.
     */
    int chatHeadSize;
    int chatHeadEdgeX;
    int chatHeadImageWidth;
    WindowManager.LayoutParams playerParams;
    int playerWidth;
    int playerSmallWidth;
    int playerHeight;
    boolean playerExpanded;
    /**
     * Starts true because the player window is added visible; togglePlayer flips it.
     */
    boolean playerVisible = true;
    boolean showPlayerRequested;
    /**
     * Set by checkCloseProximity from the head's latest position.
     */
    boolean insideClose;
    int screenWidth;
    int screenHeight;
    ImageView closeImage;
    int closeImageSize;

    private ScreenStateReceiver screenStateReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras VID_ID and PLAYLIST_ID carry the ids, and the playlist id may be missing.
        if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
            String videoId = intent.getStringExtra("VID_ID");
            String playlistId = intent.getStringExtra("PLAYLIST_ID");
            if (chatHeadView == null) {
                // The steps run in this order (foreground, then windows, then page) because
                // loadPlayer needs the WebController that addWindows creates.
                startForeground(1, buildNotification());
                addWindows();
                loadPlayer(videoId, playlistId);
            } else {
                playVideo(videoId, playlistId);
            }
        }
        // With START_NOT_STICKY, the system does not recreate the service after its process is
        // killed unless new intents are pending.
        return START_NOT_STICKY;
    }

    private android.app.Notification buildNotification() {
        // Notification channels exist only from API 26 onward, and creating one again with the
        // same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.playing))
                .build();
    }

    private void addWindows() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        LayoutInflater inflater = LayoutInflater.from(this);

        // Same-type overlays added later stack above earlier ones, so the chat head, which is
        // added last, is drawn over the player.
        dragBackground = inflater.inflate(R.layout.drag_background, null);
        dragBackground.setVisibility(View.GONE);
        // FLAG_NOT_TOUCHABLE lets touches pass through the full-screen background to whatever lies
        // beneath it.
        windowManager.addView(dragBackground, windowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE));

        closeLayout = inflater.inflate(R.layout.close_target, null);
        closeLayout.setVisibility(View.GONE);
        closeImage = (ImageView) closeLayout.findViewById(R.id.img_close);
        closeImage.getViewTreeObserver().addOnGlobalLayoutListener(new CloseImageSizeListener(this));
        WindowManager.LayoutParams closeParams = windowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Replaces the TOP | LEFT gravity from windowParams and anchors the close target to the
        // bottom edge.
        closeParams.gravity = Gravity.BOTTOM;
        windowManager.addView(closeLayout, closeParams);

        webController = new WebController(this);
        playerView = inflater.inflate(R.layout.player, null);
        ((FrameLayout) playerView.findViewById(R.id.fl_player)).addView(WebController.getWebView());
        playerView.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerSizeListener(this));
        // Kept in a field because togglePlayer moves the player by editing these params.
        playerParams = windowParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        windowManager.addView(playerView, playerParams);

        chatHeadView = inflater.inflate(R.layout.chat_head, null);
        CustomImageView chatHeadImage = (CustomImageView) chatHeadView.findViewById(R.id.img_chat_head);
        chatHeadButton = chatHeadView.findViewById(R.id.btn_chat_head);
        chatHeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayer();
            }
        });
        chatHeadImage.setOnTouchListener(new ChatHeadTouchListener(this, new boolean[1], chatHeadImage));
        chatHeadView.getViewTreeObserver().addOnGlobalLayoutListener(new ChatHeadSizeListener(this));
        windowManager.addView(chatHeadView, windowParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0));

        // Unregistered in onDestroy; addWindows runs once for each lifetime of chatHeadView, so
        // there is one registration at a time.
        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, filter);
    }

    private static WindowManager.LayoutParams windowParams(int width, int height, int flags) {
        // From API 26 onward overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE serves
        // older versions.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y offsets from the top-left corner, which togglePlayer and
        // checkCloseProximity rely on.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * The player page from assets/player.html, with the video and playlist ids filled in.
     */
    private void loadPlayer(String videoId, String playlistId) {
        webController.configureWebView();
        String page;
        try (InputStream in = getAssets().open("player.html")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file as one token; an empty or missing file ends in an IllegalStateException.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A null playlist id becomes an empty string, and each placeholder is replaced at every
        // occurrence.
        page = page.replace("%VIDEO_ID%", videoId).replace("%PLAYLIST_ID%", playlistId == null ? "" : playlistId);
        webController.loadHtmlData("https://www.youtube.com", page, "text/html", "UTF-8", null);
    }

    /**
     * Shows or hides the player; a shown player stands just below the chat head, on screen.
     */
    void togglePlayer() {
        playerVisible = !playerVisible;
        showPlayerRequested = playerVisible;
        playerView.setVisibility(playerVisible ? View.VISIBLE : View.GONE);
        if (playerVisible) {
            WindowManager.LayoutParams headParams = (WindowManager.LayoutParams) chatHeadView.getLayoutParams();
            // Keeps the player fully on screen below the head. With screenWidth 1080, playerWidth
            // 800 and head x 500, x becomes min(500, 280) = 280. If the player is wider than the
            // screen, the result is 0.
            headParams.x = Math.max(0, Math.min(headParams.x, screenWidth - playerWidth));
            playerParams.x = headParams.x;
            playerParams.y = headParams.y + chatHeadSize;
            // Both windows are updated, so the head and the player stay at the same x.
            windowManager.updateViewLayout(chatHeadView, headParams);
            windowManager.updateViewLayout(playerView, playerParams);
        }
    }

    /**
     * Sets insideClose when the head, at window position x, y, is over the close image, whose
     * screen position is closeLocation.
     */
    void checkCloseProximity(int x, int y, int[] closeLocation) {
        // Shifts the close image's screen y up by the status bar height before comparing it with
        // the head's window y.
        int closeY = closeLocation[1] - getTopOffset();
        // Both axes use a strict less-than against closeImageSize. With the close image at (500,
        // 1637) after the shift and a size of 100, a head at (520, 1650) is inside and one at
        // (600, 1650) is not.
        insideClose = Math.abs(x - closeLocation[0]) < closeImageSize && Math.abs(y - closeY) < closeImageSize;
    }

    /**
     * The status bar's height.
     */
    int getTopOffset() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the offset is then 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public static void playVideo(String videoId, String playlistId) {
        // Sends a command to the loaded page instead of reloading it.
        WebController.loadUrl(WebCommands.playVideoUrl(videoId, playlistId));
    }

    static void onWebPageFinished() {
        WebController.loadUrl(WebCommands.screenOnUrl());
    }

    @Override
    public void onDestroy() {
        // Runs only when addWindows has run; clearing chatHeadView below makes a second onDestroy
        // skip this block.
        if (chatHeadView != null) {
            windowManager.removeView(chatHeadView);
            windowManager.removeView(playerView);
            windowManager.removeView(closeLayout);
            windowManager.removeView(dragBackground);
            unregisterReceiver(screenStateReceiver);
            webController.destroyWebView();
            // With chatHeadView cleared, the next play intent rebuilds the windows instead of
            // reusing the removed ones.
            chatHeadView = null;
            webController = null;
        }
        // Runs even when no windows were added.
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().showBanner();
        }
        super.onDestroy();
    }
}
