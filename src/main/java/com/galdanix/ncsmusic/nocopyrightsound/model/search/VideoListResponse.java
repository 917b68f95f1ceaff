/*
 * Gson model of a details response holding its "items" list. The list stays null when the key is
 * missing, which VideoDetailsObserver checks before use.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse {

    @SerializedName("items")
    @Expose
    private List<VideoItem> items = null;

    public List<VideoItem> getItems() {
        return items;
    }


}
