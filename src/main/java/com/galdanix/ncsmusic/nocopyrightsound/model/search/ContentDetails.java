/*
 * Gson holder for a video's duration, kept as the raw "duration" string from the contentDetails
 * JSON.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentDetails {

    @SerializedName("duration")
    @Expose
    private String duration;


    public String getDuration() {
        return duration;
    }

}
