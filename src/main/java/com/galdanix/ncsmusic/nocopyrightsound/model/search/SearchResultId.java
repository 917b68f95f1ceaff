/*
 * Gson model that holds the videoId of one search hit; it is null when that field is absent.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResultId {

    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
