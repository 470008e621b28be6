/*
 * Shows a single button, labelled with the Golf title string, as the whole content view. A click
 * starts GameManager with an explicit intent and leaves this screen on the back stack.
 */
package de.cytatra.solitaire.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solitaire.dev.R;

/**
 * Lists the games: here Golf alone.
 */
public class GameSelector extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button golf = new Button(this);
        golf.setText(R.string.game_golf);
        golf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GameSelector.this, GameManager.class));
            }
        });
        setContentView(golf);
    }
}
