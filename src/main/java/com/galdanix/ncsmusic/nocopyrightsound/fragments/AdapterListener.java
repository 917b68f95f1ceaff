/*
 * Bridges the adapter's item events to the listener held by VideoFragment. A click is forwarded
 * unchanged. A toggle first flips the favorite mark at that position through the fragment's
 * adapter and then forwards. Both do nothing while the fragment has no listener.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

class AdapterListener implements ItemListener {

    final VideoFragment fragment;

    AdapterListener(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onItemClicked(List<VideoItem> list, int pos) {
        if (fragment.listener != null) {
            fragment.listener.onItemClicked(list, pos);
        }
    }

    @Override
    public void onItemToggled(List<VideoItem> list, int pos) {
        if (fragment.listener != null) {
            // The current flag decides the direction: a selected item is unfavorited and an
            // unselected one is favorited.
            if (list.get(pos).isSelected()) {
                fragment.adapter.setFavorite(pos, false);
            } else {
                fragment.adapter.setFavorite(pos, true);
            }
            fragment.listener.onItemToggled(list, pos);
        }
    }
}
