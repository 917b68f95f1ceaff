/*
 * Consumes the details stream subscribed in requestDetails, the second stage after SearchObserver.
 * A non-empty response goes to showVideos to fill the list. Success and error both end by
 * dismissing the loader, so the loader shown in setupViews is closed whichever way this stage
 * ends. The subscription joins the fragment's disposables, so onDestroy can cancel it.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import com.galdanix.ncsmusic.nocopyrightsound.model.search.VideoListResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

class VideoDetailsObserver implements Observer<VideoListResponse> {

    final VideoFragment fragment;

    VideoDetailsObserver(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    /**
     * Errors show no message here; only the loader is closed.
     */
    @Override
    public void onError(Throwable e) {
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

    public void handleDetails(VideoListResponse videoListResponse) {
        // A null or empty response leaves the list as it is.
        if (videoListResponse != null && videoListResponse.getItems() != null && videoListResponse.getItems().size() > 0) {
            fragment.showVideos(videoListResponse);
        }
        // Runs even when the response was empty or null, so the loader is closed after every
        // reply.
        try {
            if (fragment.loader != null && fragment.loader.isShowing()) {
                fragment.loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(VideoListResponse o) {
        this.handleDetails(o);
    }

    @Override
    public void onComplete() {

    }
}
