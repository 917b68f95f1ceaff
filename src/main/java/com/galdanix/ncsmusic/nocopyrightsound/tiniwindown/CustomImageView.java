/*
 * A plain ImageView subclass; its two-argument constructor is the one that layout inflation calls
 * for the chat head image.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of the chat head.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
