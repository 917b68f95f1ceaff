/*
 * Forwards the search box's whole text to the search fragment after each change.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends every change of the search box's text to the search tab.
 */
class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable text) {
        // Runs after every edit, whether typed or set in code, and passes the full text rather
        // than the changed range; activity.searchFragment must already exist by then.
        activity.searchFragment.onQueryChanged(text.toString());
    }
}
