/*
 * Suggestion tap handler: tells the host's KeywordListener about the picked keyword if one is
 * attached, then starts a new search in SearchFragment with that keyword.
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import com.galdanix.ncsmusic.nocopyrightsound.callback.KeywordListener;

class SearchListener implements KeywordListener {

    final SearchFragment fragment;

    SearchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeywordSelected(String keyword) {
        if(fragment.suggestListener != null){
            fragment.suggestListener.onKeywordSelected(keyword);
        }
        fragment.search(keyword);
    }
}
