/*
 * Gson holder for a video's snippet JSON: its title, the channel title and the thumbnails object,
 * each mapped by the same key name. A field stays null when its key is absent.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }


}
