/*
 * Runs off the UI thread to fetch an image search result for the query over HTTPS, then hands the
 * response text to the fragment's activity on the UI thread. On any failure it posts an error
 * runnable instead, carrying the URL-encoded query, so the UI is told in both cases.
 */
package com.jalridor.apps.ddpf;

import android.app.ProgressDialog;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

class ImageSearcher implements Runnable
{
    final ItemDetailFragment fragment;
    final String query;
    final ProgressDialog dialog;

    ImageSearcher(final ItemDetailFragment fragment, final String query, final ProgressDialog dialog) {
        this.fragment = fragment;
        this.query = query;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The query gets a fixed suffix and is URL-encoded as UTF-8 so spaces and symbols
            // survive as a query string parameter.
            String queryU = URLEncoder.encode(query+" Dungeons and Dragons","UTF-8");
            URL url2 = new URL("https://rpg-images.example/forum/php/imagescraper/" +
                    "?q=" + queryU);
            HttpsURLConnection huc = (HttpsURLConnection) url2.openConnection();
            huc.setDoInput(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(huc.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            // Lines are joined without separators, so line breaks in the response are lost.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            huc.disconnect();
            String result = response.toString();
            Log.v("SERVER answer", result);
            Log.v("result", result);
            // Views may only be touched on the UI thread, so the popup is posted there rather than
            // shown from this worker.
            fragment.getActivity().runOnUiThread(new ShowImagePopupRunnable(this, result));

        } catch (Exception e) {
            e.printStackTrace();
            try {
                final String result = URLEncoder.encode(query + " Dungeons and Dragons", "UTF-8");

                fragment.getActivity().runOnUiThread(new ShowImageErrorRunnable(this, result));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
    }
}
