package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.widget.Toast;

import com.galdanix.ncsmusic.nocopyrightsound.model.result.SearchResult;

import c.b.b.b_2;
import c.b.h_2;

/**
 * First stage of the search chain: forwards the result to requestDetails. On error it only shows a
 * short toast.
 */
class SearchObserver implements h_2<SearchResult>{

    final VideoFragment fragment;


    SearchObserver(VideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void a(Throwable e) {
        Toast.makeText(fragment.getContext(),"Error!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(b_2 d) {

    }

    public void handleSearchResult(SearchResult result) {
        fragment.requestDetails(result);
    }

    @Override
    public void a_(SearchResult o) {
        this.handleSearchResult(o);
    }

    @Override
    public void c_() {

    }
}
