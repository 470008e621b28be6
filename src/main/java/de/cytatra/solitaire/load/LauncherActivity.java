package de.cytatra.solitaire.load;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.e;

import de.cytatra.solitaire.ui.GameSelector;

public class LauncherActivity extends e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game selector opens only from the task's callback. The task calls it even when
        // loading fails, and finish() keeps back from returning here.
        new AdLoadTask(AdPreferences.getInstance(this), new LoadCallback() {
            @Override
            public void onLoaded() {
                Intent intent = new Intent(LauncherActivity.this, GameSelector.class);
                startActivity(intent);
                finish();
            }
        }).execute();

    }
}
