/*
 * Adapter callback for search results that forwards row clicks and favorite toggles to the host's
 * ItemListener.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

class SearchSongListener implements ItemListener {

    final SearchFragment fragment;

    SearchSongListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(List<VideoItem> songs, int position) {
        if(fragment.listener != null){
            fragment.listener.onItemClicked(songs,position);
        }
    }

    @Override
    public void onItemToggled(List<VideoItem> songs, int position) {
        if(fragment.listener != null){
            // The new flag is the opposite of the item's current isSelected, so a selected song is
            // set to false. Nothing changes when no listener is attached.
            fragment.searchAdapter.setFavorite(position,!songs.get(position).isSelected());
            fragment.listener.onItemToggled(songs,position);
        }
    }
}
