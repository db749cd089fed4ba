/*
 * Posts the feedback dialog's contents to a remote form handler; the submit listener runs it on a
 * new thread. It reads the mail address, comment and star rating from the dialog the listener
 * holds, URL-encodes them with the listener's message as the app name, writes them as the request
 * body and reads the reply line by line for logging only.
 */
package com.jalridor.apps.ddpf;

import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class FeedbackSendRunnable implements Runnable {
    final FeedbackSubmitClickListener sender;

    FeedbackSendRunnable(FeedbackSubmitClickListener feedbackSubmitClickListener) {
        sender = feedbackSubmitClickListener;
    }

    public void run() {
        EditText mailtxt = sender.dialog.findViewById(R.id.textMail);
        EditText commenttxt = sender.dialog.findViewById(R.id.textComment);
        RatingBar ratingbar = sender.dialog.findViewById(R.id.ratingBar1);

        BufferedReader reader = null;
        HttpURLConnection con;
        String data = null;

        try {
            data = URLEncoder.encode("mail", "UTF-8") + "=" + URLEncoder.encode(mailtxt.getText().toString(), "UTF-8");
            data += "&" + URLEncoder.encode("appname", "UTF-8") + "=" + URLEncoder.encode(sender.message, "UTF-8");
            data += "&" + URLEncoder.encode("comments", "UTF-8") + "=" + URLEncoder.encode(commenttxt.getText().toString(), "UTF-8");
            data += "&" + URLEncoder.encode("rating", "UTF-8") + "=" + URLEncoder.encode(ratingbar.getRating() + "", "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            URL url = new URL("https://feedback.example/feedbackapp.php");
            con = ( HttpURLConnection ) url.openConnection();
            // Turning on output makes the connection send the body as a POST; input is needed to
            // read the reply.
            con.setDoOutput(true);
            con.setDoInput(true);
            OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream());
            writer.write(data);
            writer.flush();
            // Reading the input stream completes the exchange; the reply text is only logged,
            // never returned or shown.
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line;

            while (( line = reader.readLine() ) != null) {
                sb.append(line);
            }
            Log.v("SERVER answer", sb.toString()); //for debugging

        } catch (Exception e) {
            // Any network or server failure is logged and swallowed, so the user, who was already
            // thanked, sees no error.
            Log.v("SERVER", "" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception ignore) {
            }
        }
    }
}
