/*
 * Sends a decision-point request to a configured server as a JSON POST and hands the parsed JSON
 * reply, or a failure code, to a listener. request copies the stored config and adds the decision
 * point and any parameters. It builds the endpoint from the base URL, the environment key and an
 * optional MD5 hash of body plus secret, then starts a background task. The task posts the body
 * and reads the reply only on HTTP 200. Back on the main thread it clears the requesting flag,
 * stores the parsed response and calls the listener, so a listener must be set before request is
 * called.
 */
package com.brasatec.unity.ads;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class EngageService {
    
    private final String engageUrl;
    private final String environmentKey;
    private final String hashSecret;
    
    private final JSONObject engageConfig;
    
    private EngageServiceListener listener;
    
    /**
     * Shared digest used by createEngageEndpoint; it stays null if the platform cannot supply MD5.
     */
    private MessageDigest md5;
    
    // This is used to store the engage response
    private JSONObject response;
    
    /**
     * Set to true just before the task starts and cleared in onPostExecute; isRequesting reports
     * it.
     */
    private boolean requesting;
    
    public EngageService(
            String engageUrl,
            String environmentKey,
            String hashSecret,
            JSONObject engageConfig) {
        
        this.engageUrl = engageUrl;
        this.environmentKey = environmentKey;
        this.hashSecret = hashSecret;
        this.engageConfig = engageConfig;
        
        try {
            this.md5 = MessageDigest.getInstance("MD5");
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    
    public void setListener(EngageServiceListener listener) {
        this.listener = listener;
    }
    
    public void request(String decisionPoint, JSONObject engageParams) {
        try {
            // Re-parsing the config's text gives a fresh object, so the puts below never alter the
            // stored engageConfig between requests.
            final JSONObject engageRequest = new JSONObject(
                    this.engageConfig.toString());
            
            engageRequest.put("decisionPoint", decisionPoint);
            
            // Only set the engage parameters if not null
            if (engageParams != null) {
                engageRequest.put("parameters", engageParams);
            }
            // Send the engage request
            final String content = engageRequest.toString();
            final String endpoint = createEngageEndpoint(content, engageUrl, environmentKey, hashSecret);
            final EngageRequestTask task = new EngageRequestTask();
            requesting = true;
            // Arguments go in the order endpoint, then content; doInBackground reads them back as
            // params[0] and params[1].
            task.execute(endpoint, content);
        } catch (Exception e) {
            Log.e("[DDSDK Android]", "Error creating engage request", e);
            // Code 0 marks a failure before any HTTP exchange, set apart from real status codes.
            this.listener.onEngageRequestFailed(0);
        }
    }
    
    public JSONObject getResponse() {
        return this.response;
    }
    
    public boolean isRequesting() {
        return this.requesting;
    }
    
    /**
     * Create an HttpURLConnection for the given URL
     */
    HttpURLConnection createHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
    
    /**
     * Appends a newline after every line, so a body of "a" and "b" on two lines returns "a\nb\n".
     * On IOException it logs and returns whatever was read so far, possibly an empty string.
     */
    String readResponse(HttpURLConnection httpURLConnection) {
        BufferedReader in = null;
        StringBuilder sb = new StringBuilder();
        try {
            in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
        } catch (IOException e) {
            Log.e("[DDSDK Android]", "Error reading engage response", e);
        }
        return sb.toString();
    }
    
    /**
     * Example: base "B", key "K" and a non-empty secret give "B/K/hash/" followed by 32 uppercase
     * hex digits of MD5(content + secret). A null or empty secret gives just "B/K", and an
     * encoding failure returns null.
     */
    String createEngageEndpoint(String content, String baseUrl, String environmentKey, String secret) {
        String endpoint = null;
        try {
            String hashPath = "";
            if (secret!=null && secret.length()>0) { // add hash only if a valid salt or secret is defined
                String md5Source = content + secret;
                byte[] bytesOfMessage = md5Source.getBytes("UTF-8");
                byte[] theMD5digest = this.md5.digest(bytesOfMessage);
                StringBuilder sb = new StringBuilder();
                for (byte b : theMD5digest) {
                    // Each byte becomes two uppercase hex digits. %X treats a negative Byte as
                    // unsigned, so -1 prints "FF" and the 16-byte digest always yields 32
                    // characters.
                    sb.append(String.format("%1$02X", b));
                }
                hashPath = "/hash/" + sb.toString();
            }
            endpoint = baseUrl + '/' + environmentKey + hashPath;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return endpoint;
    }
    
    private class EngageRequestTask extends AsyncTask<String, Void, String> {

        /**
         * Written on the background thread and read in onPostExecute; it stays 0 if an exception
         * occurs before a status code is received.
         */
        private int httpResultCode;

        @Override
        protected String doInBackground(String... params) {
            String responseString = null;
            HttpURLConnection urlConnection = null;
            try {
                final String content = params[1];
                final URL url = new URL(params[0]);
                Log.d("[DDSDK Android]", "Making engage request to "
                        + url + " with " + content);
    
                urlConnection = createHttpURLConnection(url);
                urlConnection.setDoOutput(true);
                // A chunk length of 0 requests the default chunk size, so the body streams without
                // being buffered whole.
                urlConnection.setChunkedStreamingMode(0);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                urlConnection.setRequestProperty("Content-Length", Integer.toString(content.getBytes().length));
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("POST");
    
                OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
                out.write(content);
                out.close();
                
                // Only 200 counts as success. Any other code leaves responseString null, which
                // onPostExecute reports using this stored code.
                httpResultCode = urlConnection.getResponseCode();
                if (httpResultCode == HttpURLConnection.HTTP_OK){
                    responseString = readResponse(urlConnection);
                    Log.d("[DDSDK Android]", "Engage responded with: "
                            + responseString);
                } else {
                    Log.d("[DDSDK Android]", "Engage request failed with: "
                                + urlConnection.getResponseMessage());
                }
            } catch(Exception e) {
                Log.e("[DDSDK Android]", "Error sending engage request.", e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return responseString;
        }

        /**
         * Runs on the main thread after doInBackground. A body that fails to parse as JSON is
         * reported as 500, and a null result passes on the stored status code.
         */
        @Override
        protected void onPostExecute(String responseString) {
            requesting = false;
            if (responseString != null) {
                try {
                    response = new JSONObject(responseString);
                    listener.onEngageRequestSuccessful(response);
                } catch (JSONException e) {
                    Log.e("[DDSDK Android]", "Failed to read engage response.");
                    listener.onEngageRequestFailed(HttpURLConnection.HTTP_INTERNAL_ERROR);
                }
            } else {
                Log.d("[DDSDK Android]", "Engage request failed with: " + httpResultCode);
                listener.onEngageRequestFailed(httpResultCode);
            }
        }
    }
}
