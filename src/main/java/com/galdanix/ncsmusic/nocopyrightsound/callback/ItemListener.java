/*
 * Reports clicks and toggles on a list of VideoItem entries, passing the whole list together with
 * the affected position.
 */
package com.galdanix.ncsmusic.nocopyrightsound.callback;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

public interface ItemListener {

    void onItemClicked(List<VideoItem> list, int pos);

    void onItemToggled(List<VideoItem> list, int pos);
}
