package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.widget.Toast;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;

class SearchSongSubscriber extends c.b.f.a {

    final SearchFragment fragment;

    SearchSongSubscriber(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onSearchResult(VideoListResponse searchResult){
        if(searchResult != null){
            if(searchResult.getItems() != null && searchResult.getItems().size() > 0){
                fragment.showSearchResult(searchResult);
            }
        }
    }

    @Override
    public void a(Throwable e) {
        Toast.makeText(fragment.getContext(),"Error!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void c_() {

    }

    @Override
    public void a_(Object searchResult) {
        onSearchResult((VideoListResponse) searchResult);
    }
}
