// Replacement for a loading-dialog library that no registry here serves: the dialog's
// configuration, a(j) for the style and a(String) for the text.
package com.leo.simplearcloader;

import android.content.Context;

public class a {

    j style = j.COMPLETE_ARC;
    String text = "";

    public a(Context context) {
    }

    public void a(j style) {
        this.style = style;
    }

    public void a(String text) {
        this.text = text;
    }
}
