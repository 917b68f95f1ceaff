/*
 * Runs when the search card's fade-out, started by PageChangeListener, finishes. It then removes
 * the card from the layout and closes the soft keyboard.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final PageChangeListener pageListener;

    HideAnimatorListener(PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    @Override
    public
    void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE rather than leaving the card at alpha 0, so the invisible card no longer takes
        // space or touches.
        pageListener.activity.searchCard.setVisibility(View.GONE);
        pageListener.activity.inputMethodManager.hideSoftInputFromWindow(pageListener.activity.searchEditText.getWindowToken(), 0);
    }
}
