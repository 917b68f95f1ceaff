/*
 * Declares one hook that receives a selected keyword string.
 */
package com.galdanix.ncsmusic.nocopyrightsound.callback;

public interface KeywordListener {

    void onKeywordSelected(String keyword);
}
