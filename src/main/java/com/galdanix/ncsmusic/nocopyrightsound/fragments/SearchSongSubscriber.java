/*
 * Receives the video-details response of the second search stage and passes it to showSearchResult
 * only when it has at least one item. Null or empty responses are dropped silently, and a failure
 * shows an "Error!" toast.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.widget.Toast;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;

class SearchSongSubscriber extends io.reactivex.observers.DisposableObserver<VideoListResponse> {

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
    public void onError(Throwable e) {
        Toast.makeText(fragment.getContext(),"Error!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(VideoListResponse searchResult) {
        onSearchResult(searchResult);
    }
}
