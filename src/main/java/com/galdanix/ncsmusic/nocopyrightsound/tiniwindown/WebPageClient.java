/*
 * WebView client that reports each finished page load to VideoService and cancels every
 * page-initiated navigation.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {

        final WebController controller;

        WebPageClient(WebController controller) {
            super();
            this.controller = controller;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            VideoService.onWebPageFinished();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView on the content it was given.
            return true;
        }
    }
