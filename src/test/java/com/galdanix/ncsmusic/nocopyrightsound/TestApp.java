/*
 * Helpers that run the app under Robolectric against ReplacementServer. They set the server's base
 * URL as the API setting, build the launcher activity from the manifest, pump the main looper
 * until a condition holds, and read rows out of a RecyclerView.
 */
package com.galdanix.ncsmusic.nocopyrightsound;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdanix.ncsmusic.nocopyrightsound.api.ApiClient;
import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * Starts the replacement server, points the app's API setting at it and launches the app from its
 * manifest, as Android would.
 */
public final class TestApp {

    public static ReplacementServer startServer() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        // Must run before the app builds its Retrofit clients, because ApiClient reads this
        // property on every build.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl());
        return server;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so the activity class is not
        // fixed in this code.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep after each failed check; the time spent idling comes on
        // top of that.
        for (int i = 0; i < 200; i++) {
            // Idling runs the queued main-thread tasks, which delivers the results that background
            // work posted back.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // fail throws an AssertionError, which ends the run.
        fail("timed out");
    }

    public static int rows(View recyclerView) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recyclerView).getAdapter();
        // Returns 0 while no adapter is set.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Lays the list out again, so that its rows can be clicked.
     */
    public static View row(View recyclerView, int position) {
        RecyclerView list = (RecyclerView) recyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position must be among the rows that fit in 1080 by 1920 pixels; otherwise no holder
        // exists, and reading itemView throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
