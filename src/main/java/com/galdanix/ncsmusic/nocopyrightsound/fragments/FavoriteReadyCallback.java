/*
 * Refresh hook that keeps the fragment and its root view so that onRefresh can rerun
 * FavoriteFragment.setupViews, reloading the favorites list from FavoriteStore.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.view.View;

import com.galdanix.ncsmusic.nocopyrightsound.callback.ActionCallback;

class FavoriteReadyCallback implements ActionCallback{

    final FavoriteFragment fragment;

    final View view;

    FavoriteReadyCallback(FavoriteFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        fragment.setupViews(view);
    }
}
