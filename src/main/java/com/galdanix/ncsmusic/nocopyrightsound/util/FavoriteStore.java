/*
 * Keeps the favorite videos as one Gson JSON array under a single preferences key. Every change
 * reads the whole list, removes the entries with the same video id, appends the video when adding,
 * and writes the list back. As a result ids never repeat, and a re-added video moves to the end.
 */
package com.galdanix.ncsmusic.nocopyrightsound.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Favorite videos, kept as JSON in the app's SharedPreferences, one entry a video id.
 */
public class FavoriteStore {

    private static final String PREFERENCES = "favorites";
    private static final String KEY = "videos";

    private final Gson gson = new Gson();

    /**
     * Never null; every video read back is marked as a favorite.
     */
    public List<VideoItem> getFavorites(Context context) {
        String json = preferences(context).getString(KEY, null);
        // If nothing is stored, or the JSON parses to null, the result is a new empty list.
        List<VideoItem> favorites = json == null ? null
                : gson.<List<VideoItem>>fromJson(json, new TypeToken<List<VideoItem>>() {}.getType());
        if (favorites == null) {
            return new ArrayList<>();
        }
        for (VideoItem video : favorites) {
            // The selected flag makes a VideoListAdapter that shows these items draw their
            // favorite toggle as on.
            video.setSelected(true);
        }
        return favorites;
    }

    public void addFavorite(Context context, VideoItem video) {
        // With [a, b] stored, adding a gives [b, a].
        List<VideoItem> favorites = without(getFavorites(context), video);
        favorites.add(video);
        save(context, favorites);
    }

    public void removeFavorite(Context context, VideoItem video) {
        // Removing an id that is not stored rewrites the same list.
        save(context, without(getFavorites(context), video));
    }

    private static List<VideoItem> without(List<VideoItem> favorites, VideoItem video) {
        Iterator<VideoItem> iterator = favorites.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getVideoId().equals(video.getVideoId())) {
                iterator.remove();
            }
        }
        return favorites;
    }

    private void save(Context context, List<VideoItem> favorites) {
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // following getFavorites sees the change.
        preferences(context).edit().putString(KEY, gson.toJson(favorites)).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
