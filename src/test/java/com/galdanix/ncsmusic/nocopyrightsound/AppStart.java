/*
 * Starts ReplacementServer and the app, waits until the search list has rows, and then prints the
 * toolbar title, the tab labels and up to five search rows as title and channel.
 */
package com.galdanix.ncsmusic.nocopyrightsound;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdanix.ncsmusic.nocopyrightsound.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

/**
 * The host's part, not a test: starts the replacement server and the app, lets the lists load and
 * prints what the main screen shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server starts first because it sets the API base URL that the app's Retrofit clients
        // read when they are built.
        ReplacementServer server = TestApp.startServer();
        MainActivity activity = TestApp.launch().get();
        ViewGroup tabs = activity.findViewById(R.id.spaceTabLayout);
        ViewGroup search = activity.findViewById(R.id.rcv_search);
        // Runs the main looper until the search adapter reports at least one row, or fails after
        // the time limit.
        TestApp.waitFor(() -> TestApp.rows(search) > 0);
        StringBuilder screen = new StringBuilder("\nToolbar: ")
                .append(((Toolbar) activity.findViewById(R.id.main_toolbar)).getTitle()).append("\nTabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab child is taken to be a TextView.
            screen.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        screen.append("\nSearch tab (from ").append(server.baseUrl()).append("):");
        // Math.min(5, rows) keeps the loop inside the list when fewer than five results came back.
        for (int i = 0; i < Math.min(5, TestApp.rows(search)); i++) {
            TextView title = TestApp.row(search, i).findViewById(R.id.txt_title);
            TextView channel = TestApp.row(search, i).findViewById(R.id.txt_channel);
            screen.append("\n  ").append(title.getText()).append(" - ").append(channel.getText());
        }
        System.out.println(screen);
        server.stop();
    }
}
