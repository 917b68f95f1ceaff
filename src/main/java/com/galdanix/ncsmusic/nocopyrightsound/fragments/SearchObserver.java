/*
 * Consumes the search stream subscribed in searchVideos. Its subscription joins the fragment's
 * shared disposables, so onDestroy cancels it. On success the loader stays up, because the details
 * stage dismisses it.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.widget.Toast;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.SearchResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * First stage of the search chain: forwards the result to requestDetails. On error it shows a short
 * toast and dismisses the loader.
 */
class SearchObserver implements Observer<SearchResult>{

    final VideoFragment fragment;


    SearchObserver(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(fragment.getContext(),"Error!",Toast.LENGTH_SHORT).show();
        // The dismiss check is wrapped so any exception is only printed and the error path itself
        // never throws.
        try {
            if (fragment.loader != null && fragment.loader.isShowing()) {
                fragment.loader.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        fragment.disposables.add(d);
    }

    public void handleSearchResult(SearchResult result) {
        fragment.requestDetails(result);
    }

    @Override
    public void onNext(SearchResult o) {
        this.handleSearchResult(o);
    }

    @Override
    public void onComplete() {

    }
}
