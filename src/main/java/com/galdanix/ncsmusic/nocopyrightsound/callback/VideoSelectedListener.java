/*
 * Declares one hook that receives the VideoItem that was selected.
 */
package com.galdanix.ncsmusic.nocopyrightsound.callback;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

public interface VideoSelectedListener {

    void onVideoSelected(VideoItem videoItem);
}
