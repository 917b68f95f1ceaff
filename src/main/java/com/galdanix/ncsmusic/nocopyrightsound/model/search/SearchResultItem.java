/*
 * Gson model of one search hit; only its id object, which holds the video id, is read.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResultItem {

    @SerializedName("id")
    @Expose
    private SearchResultId id;

    public SearchResultId getId() {
        return id;
    }
}
