/*
 * Entry activity. It stores the app name, runs AdLoadTask, and once loading ends, successfully or
 * not, opens GameSelector and finishes itself. Meanwhile it is registered on EventBus and writes
 * the task's LogEvents to the log, unregistering in onDestroy.
 */
package de.cytatra.solitaire.load;

import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.util.Log;

import com.solitaire.dev.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import de.cytatra.solitaire.ui.GameSelector;

public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the task starts, so no log event posted during loading is missed.
        EventBus.getDefault().register(this);

        // The task picks this app's entry of the ad-ids JSON by this name.
        AdPreferences.getInstance(this).setAppName(getString(R.string.app_name));

        // This is a separate instance over the same preferences, so the task sees the name written
        // just above.
        new AdLoadTask(AdPreferences.getInstance(this), new LoadCallback() {
            @Override
            public void onLoaded() {
                Intent intent = new Intent(LauncherActivity.this, GameSelector.class);
                startActivity(intent);
                // Finishing removes the launcher, so going back from the selector does not return
                // here.
                finish();
            }
        }).execute();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With the default thread mode this runs on the posting thread, here the task's background
     * thread. It only logs, which needs no UI thread.
     */
    @Subscribe
    public void onLogEvent(LogEvent event) {
        Log.println(event.level, "LauncherActivity", event.message);
    }
}
