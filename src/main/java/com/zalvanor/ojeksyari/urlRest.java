/*
 * Two static helpers used by the screens' AsyncTasks. contentvaluestostring turns ContentValues
 * into a form body, and excutePost sends that body and returns the reply text. excutePost blocks
 * on network input and output, so it has to run off the main thread. It turns any failure into an
 * empty string instead of an exception, so callers find out when their JSON parse fails.
 */
package com.zalvanor.ojeksyari;

import android.content.ContentValues;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP helpers for the screens that post from an AsyncTask.
 */
public class urlRest {

    /**
     * Posts the form body to the url and returns the reply text, or "" when the request fails.
     */
    public static String excutePost(String targetURL, String urlParameters) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(targetURL).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Needed before getOutputStream; the content type matches what contentvaluestostring
            // produces.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(urlParameters.getBytes("UTF-8"));
            out.close();
            // Reading the input stream completes the request; an HTTP status of 400 or above
            // throws here, so error replies come back as "".
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline back, so a one-line reply {"a":1} is returned as
                // {"a":1} followed by a newline.
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Gives the values as a URL-encoded form body, k=v&k=v.
     */
    public static String contentvaluestostring(ContentValues values) {
        StringBuilder result = new StringBuilder();
        try {
            for (String key : values.keySet()) {
                // The separator goes only between pairs, so there is no leading or trailing &.
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.getAsString(key), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this is not expected to run.
            throw new RuntimeException(e);
        }
        return result.toString();
    }
}
