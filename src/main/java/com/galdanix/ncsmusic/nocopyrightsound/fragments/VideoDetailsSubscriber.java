/*
 * Receives the first-stage search result and moves the search on. It starts the details request
 * through showVideoDetails, hides the keyboard and the suggestion list, and dismisses the loader.
 * On failure it shows an "Error!" toast and dismisses the loader.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.view.View;
import android.widget.Toast;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.SearchResult;

class VideoDetailsSubscriber extends io.reactivex.observers.DisposableObserver<SearchResult> {

    final SearchFragment fragment;

    VideoDetailsSubscriber(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onVideoDetails(SearchResult videoDetails){
        fragment.showVideoDetails(videoDetails);
        // hideSoftInputFromWindow needs a token from the current window, which the recycler
        // supplies.
        fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchRecycler.getWindowToken(), 0);
        fragment.suggestRecycler.setVisibility(View.GONE);
        try {
            // The loader is dismissed only while it is showing and the fragment is visible. Any
            // exception from dismiss is printed so that it does not leave the callback.
            if (fragment.loader != null && fragment.loader.isShowing() && fragment.isVisible()) {
                fragment.loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.getContext(),"Error!",Toast.LENGTH_SHORT).show();
        try {
            if (fragment.loader != null && fragment.loader.isShowing() && fragment.isVisible()) {
                fragment.loader.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(SearchResult videoDetails) {
        onVideoDetails(videoDetails);
    }
}
