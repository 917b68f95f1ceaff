package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.util.Log;

import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.SuggestionResponse;

class SuggestionSubscriber extends c.b.f.a {

    final SearchFragment fragment;

    SuggestionSubscriber(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuggestions(SuggestionResponse suggestions){
        if(suggestions != null){
            fragment.showSuggestions(suggestions);
        }
    }

    @Override
    public void a(Throwable e) {
        Log.e(fragment.tag,e.getMessage());
    }

    @Override
    public void c_() {

    }

    @Override
    public void a_(Object suggestions) {
        onSuggestions((SuggestionResponse) suggestions);
    }
}
