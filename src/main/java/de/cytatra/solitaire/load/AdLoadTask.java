/*
 * Fetches a JSON document of ad ids over HTTP on a background thread and stores this app's
 * configuration in AdPreferences. The app's entry is chosen by the stored app name, and its admob
 * and startapp members are parsed into AdConfig. If the top-level loadAds flag is false, both
 * networks get a placeholder config with every id "-1" and adType -1. Failures are logged as
 * LogEvents on EventBus and leave the stored configs unchanged. On the main thread the task then
 * calls the listener in every case.
 */
package de.cytatra.solitaire.load;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdLoadTask extends AsyncTask<String, String, Boolean> {

    /**
     * May be null, in which case finishing only runs the base onPostExecute.
     */
    private LoadCallback listener;
    private AdPreferences preferences;

    public AdLoadTask(AdPreferences preferences, LoadCallback listener) {
        this.preferences = preferences;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadAdIds(params);
    }

    protected Boolean loadAdIds(String... params) {
        // The system property adIdsUrl overrides the built-in default address.
        String uri = System.getProperty("adIdsUrl", "https://api.myjson.com/bins/c08fw");
        String result = "";
        try {
            URL url = new URL(uri);
            HttpURLConnection http = (HttpURLConnection) url.openConnection();
            // Connecting may take 5000 ms at most. A timeout throws, so it ends in the catch block
            // with the stored configs unchanged.
            http.setConnectTimeout(5000);
            http.setAllowUserInteraction(false);
            http.setInstanceFollowRedirects(true);
            http.setRequestMethod("GET");
            http.connect();
            Gson gson = new Gson();

            // HttpURLConnection throws here for error status codes, so such responses also end in
            // the catch block.
            result = readStream(http.getInputStream());
            JSONObject jsonObject = new JSONObject(result);
            // optJSONObject returns null when there is no entry under this app name; the null
            // checks below cover that case.
            JSONObject app = jsonObject.optJSONObject(preferences.getAppName());
            // A missing loadAds flag counts as true.
            if (jsonObject.optBoolean("loadAds", true)) {
                // Each network is overwritten only when its entry is non-empty. Otherwise, also
                // when there is no entry for this app, the previously stored config stays.
                if (app != null && !TextUtils.isEmpty(app.optString("admob"))) {
                    // optString returns the nested object as JSON text, which Gson maps onto
                    // AdConfig's fields.
                    preferences.setAdmob(gson.fromJson(app.optString("admob"), AdConfig.class));
                }
                if (app != null && !TextUtils.isEmpty(app.optString("startapp"))) {
                    preferences.setStartapp(gson.fromJson(app.optString("startapp"), AdConfig.class));
                }
            } else {
                // store placeholder ids so that no ads are loaded
                EventBus.getDefault().post(new LogEvent(Log.DEBUG, "Not load ads now."));
                AdConfig config = new AdConfig();
                config.adType = -1;
                config.interstitialId = "-1";
                config.rewardId = "-1";
                config.appId = "-1";
                config.bannerId = "-1";

                // The same object is stored for both networks, and each setter serializes it under
                // its own key.
                preferences.setAdmob(config);
                preferences.setStartapp(config);
            }
        } catch (Exception e) {
            // Malformed JSON, network errors and bad ids all end here. The failure is only logged,
            // and the task still finishes and notifies the listener.
            e.printStackTrace();
            EventBus.getDefault().post(new LogEvent(Log.DEBUG, "Get ids error"));
        }
        return TextUtils.isEmpty(result);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        notifyFinished(result);
    }

    /**
     * The listener is called whatever the result, so the launcher moves on even when loading
     * failed.
     */
    protected void notifyFinished(Boolean result) {
        super.onPostExecute(result);

        if (listener != null) {
            listener.onLoaded();
        }
    }

    /**
     * Reads the whole body as UTF-8, line by line, appending a newline after each line. The stream
     * is closed even if reading throws, and a null stream gives an empty string.
     */
    private String readStream(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                inputStream.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }
}
