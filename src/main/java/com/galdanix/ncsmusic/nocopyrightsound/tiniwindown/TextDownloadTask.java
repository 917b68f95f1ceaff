/*
 * Fetches a URL's text on a background thread and passes it to onTextLoaded on the UI thread. The
 * URL is parsed in the constructor, so malformed input fails there rather than in the task.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class TextDownloadTask extends AsyncTask<String, Void, String> {

    private URL url;
    private HttpURLConnection connection;

    public TextDownloadTask(String url) throws MalformedURLException
    {
        super();
        this.url=new URL(url);
    }

    /**
     * Ignores its arguments and reads the constructor's URL line by line. Lines are joined without
     * separators, so "a\nb" becomes "ab". On an exception, the text read so far is returned, which
     * is empty if nothing was read.
     */
    protected String downloadText(String... url)
    {
        StringBuilder result=new StringBuilder();
        String line;
        BufferedReader reader;
        try{
            connection = (HttpURLConnection)this.url.openConnection();
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            reader = new BufferedReader(new InputStreamReader(in));
            while((line = reader.readLine())!=null)
            {
                result.append(line);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }finally {
            connection.disconnect();
        }
        return result.toString();
    }

    /**
     * Override point for receiving the text on the UI thread.
     */
    protected void onTextLoaded(String s)
    {
        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(String[] params) {
        return downloadText(params);
    }

    @Override
    protected void onPostExecute(String s) {
        onTextLoaded(s);
    }
}
