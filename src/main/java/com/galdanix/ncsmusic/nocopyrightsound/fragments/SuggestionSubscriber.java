/*
 * Receives the suggestion responses that SearchFragment.onQueryChanged requests and hands non-null
 * ones to showSuggestions. Errors are only logged under the fragment's tag, and String.valueOf
 * logs a null message as "null".
 */
package com.galdanix.ncsmusic.nocopyrightsound.fragments;

import android.util.Log;

import com.galdanix.ncsmusic.nocopyrightsound.model.suggestion.SuggestionResponse;

class SuggestionSubscriber extends io.reactivex.observers.DisposableObserver<SuggestionResponse> {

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
    public void onError(Throwable e) {
        Log.e(fragment.tag,String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(SuggestionResponse suggestions) {
        onSuggestions(suggestions);
    }
}
