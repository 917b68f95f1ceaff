/*
 * Owns a WebView kept in a static field, which the static loadUrl and getWebView use.
 * configureWebView must run before pages load. It enables JavaScript, allows media to play without
 * a user gesture, sets a fixed desktop user agent, exposes ServiceContextHolder as "Interface",
 * and installs WebPageClient.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebController {

    static WebView webView;

    Context context;

    public WebController(Context context) {

        // Each new controller replaces the static WebView, so the static methods act on the most
        // recently created one.
        webView = new WebView(context);

        this.context = context;
    }

    public static void loadUrl(String data){
        webView.loadUrl(data);
    }
    public static WebView getWebView(){
        return webView;
    }

    public void configureWebView(){

        webView.getSettings().setJavaScriptEnabled(true);
        // setWebContentsDebuggingEnabled exists from API 19, and
        // setMediaPlaybackRequiresUserGesture from API 17.
        if(Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient());
        if(Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        // The cast throws ClassCastException unless the context is a VideoService.
        webView.addJavascriptInterface(new ServiceContextHolder((VideoService)context),"Interface");
        webView.setWebViewClient(new WebPageClient(this));
    }

    public void loadHtmlData(String baseUrl,String data,String mimeType,String encoding,String failUrl){

        webView.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,failUrl);
    }

    public void destroyWebView(){
        webView.destroy();
    }
}
