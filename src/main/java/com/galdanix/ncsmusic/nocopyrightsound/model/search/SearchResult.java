/*
 * Gson model of the search answer; items is null when the JSON has no items field, and each item
 * leads to one video id.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The search answer: only the ids of the found videos are read.
 */
public class SearchResult {

    @SerializedName("items")
    @Expose
    private List<SearchResultItem> items;

    public List<SearchResultItem> getItems() {
        return items;
    }
}
