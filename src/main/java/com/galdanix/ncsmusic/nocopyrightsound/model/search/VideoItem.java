/*
 * Gson model of one entry in a details response: the "id" string plus its snippet, contentDetails
 * and statistics objects. The selected flag carries no Gson annotations. VideoFragment sets it for
 * saved favorites, and AdapterListener reads it to choose the toggle direction.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName("id")
    @Expose
    private String videoId;

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    @SerializedName("statistics")
    @Expose
    private Statistics statistics;

    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getVideoId() {
        return videoId;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public Statistics getStatistics() {
        return statistics;
    }

}
