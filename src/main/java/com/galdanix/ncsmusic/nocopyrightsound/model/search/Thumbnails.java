/*
 * Gson holder for the thumbnails set, of which only the "high" entry is mapped.
 */
package com.galdanix.ncsmusic.nocopyrightsound.model.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumbnails {

    @SerializedName("high")
    @Expose
    private Thumbnail high;

    public Thumbnail getHigh() {
        return high;
    }

}
