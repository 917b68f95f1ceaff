/*
 * Changes the toolbar and search card to match the visible pager page. Page 0 sets the "Favorite"
 * title, page 1 the app name, and page 2 fades the search card in. Any other page fades the card
 * out, and HideAnimatorListener removes it and closes the keyboard.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdanix.ncsmusic.nocopyrightsound.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        if (position == 0) {
            activity.getSupportActionBar().setTitle("  Favorite");
        }

        if (position == 1) {
            activity.getSupportActionBar().setTitle("  " + activity.getResources().getString(R.string.app_name));
        }

        if (position == 2) {
            activity.searchCard.setVisibility(View.VISIBLE);
            activity.searchCard.setAlpha(0.0f);
            // Clears the listener. The animator keeps the last one set, so a HideAnimatorListener
            // left from an earlier fade-out would otherwise set the card to GONE after this
            // fade-in ends.
            activity.searchCard.animate().alpha(1.0f).setListener(null);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        } else {
            // Leaving page 2 fades the card to 0 alpha; its visibility changes only when the
            // animation ends.
            activity.searchCard.animate().translationY(0).alpha(0.0f)
                    .setListener(new HideAnimatorListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
