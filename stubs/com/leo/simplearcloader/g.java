// Replacement for a loading-dialog library that no registry here serves: a dialog that shows a
// spinner and the configured text. Showing and dismissing are Dialog's own.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class g extends Dialog {

    private final TextView textView;

    public g(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public void a(a configuration) {
        textView.setText(configuration.text);
    }
}
