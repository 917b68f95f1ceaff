/*
 * Adapter callback for the favorites list that forwards clicks and toggles to the host activity's
 * ItemListener; nothing happens when that listener is null.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import com.galdanix.ncsmusic.nocopyrightsound.callback.ItemListener;
import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoItem;

import java.util.List;

class FavoriteSongCallback implements ItemListener {

    final FavoriteFragment fragment;

    FavoriteSongCallback(FavoriteFragment fragment) {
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
            // The selected state is read before setFavorite runs. A selected item is unmarked and
            // also passed to playerListener, and an unselected one is marked. The host is told of
            // the toggle only after that.
            if(songs.get(position).isSelected()){
                fragment.adapter.setFavorite(position,false);
                if(fragment.playerListener != null){
                    fragment.playerListener.onVideoSelected(songs.get(position));
                }
            }else{
                fragment.adapter.setFavorite(position,true);
            }
            fragment.listener.onItemToggled(songs,position);
        }
    }
}
