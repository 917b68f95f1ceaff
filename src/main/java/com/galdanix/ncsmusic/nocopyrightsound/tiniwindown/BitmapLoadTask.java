/*
 * Downloads an image from a URL on a background thread and passes the decoded Bitmap to
 * onBitmapLoaded on the UI thread. doInBackground calls downloadBitmap, and onPostExecute forwards
 * the result. The result is null when connecting, reading or decoding fails.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
        private String url;

        public BitmapLoadTask(String url)
        {
            super();
            this.url=url;
        }


    /**
     * Opens an HTTP connection and decodes the response stream with BitmapFactory. The finally
     * block disconnects whenever a connection was opened. Any exception is printed and the method
     * returns null.
     */
    protected Bitmap downloadBitmap(Void... v)
        {
        HttpURLConnection conn = null;
        try{
            URL connectURL = new URL(url);
            conn = (HttpURLConnection)connectURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(is);
            is.close();
            return bmp;
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Override point for receiving the result on the UI thread.
     */
    protected void onBitmapLoaded(Bitmap b)
        {
        super.onPostExecute(b);
    }

    @Override
    protected Bitmap doInBackground(Void[] params)
    {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        onBitmapLoaded(bitmap);
    }
}
