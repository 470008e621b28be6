/*
 * Drives the Golf screen under Robolectric through its views and dialogs and compares the static
 * currentGame as Gson JSON. Each test starts from a fresh GameManager whose first deal is kept in
 * dealt. The helpers click a view or a restart-menu item, idle the main looper so dialogs appear,
 * and hand back the latest alert dialog.
 */
package de.cytatra.solitaire.ui;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solitaire.dev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static de.cytatra.solitaire.GameComponents.currentGame;
import static de.cytatra.solitaire.GameComponents.gameLogic;
import static de.cytatra.solitaire.GameComponents.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

    private ActivityController<GameManager> controller;
    private String dealt;

    @Before
    public void startFresh() {
        controller = Robolectric.buildActivity(GameManager.class).setup();
        dealt = game();
    }

    @Test
    public void selectorOpensGolf() {
        GameSelector selector = Robolectric.buildActivity(GameSelector.class).setup().get();
        // The button is the first child of the content frame, and its text comes from the
        // game_golf string.
        TextView golf = (TextView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Golf", golf.getText().toString());

        golf.performClick();
        assertEquals(GameManager.class.getName(), shadowOf(selector).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void golfTakesOnlyPlaysOneRankApartAndShowsThem() {
        int[] order = new int[52];
        for (int i = 0; i < 52; i++) {
            order[i] = i;
        }
        // waste A♠, column 0 topped by K♠
        order[0] = 35;
        order[35] = 0;
        order[4] = 12;
        order[12] = 4;
        // With the rest left as order[i] = i, column 2 holds 10, 11, 4, 13, 14, so its top is 2♥
        // over A♥, and the stock holds cards 36 to 51.
        currentGame.deal(order);

        // K♠ on A♠ differs by 12 in rank, and there is no wrap.
        assertFalse(currentGame.playColumn(0));
        // 2♥ is one rank above A♠, so it plays, and column 2 drops to four cards with A♥ showing.
        column(2).performClick();
        assertEquals("2♥", text(R.id.waste));
        assertEquals("A♥\n4", column(2).getText().toString());
        // Column 5 shows card 29, a 4♦, which is two ranks from 2♥.
        assertFalse(currentGame.playColumn(5));

        // Sixteen turns empty the stock and the seventeenth does nothing. The last card turned is
        // order[36] = 36, rank 10 in suit 2, which is J♦.
        for (int i = 0; i < 17; i++) {
            click(R.id.stock);
        }
        assertEquals("0", text(R.id.stock));
        assertEquals("J♦", text(R.id.waste));
    }

    @Test
    public void restartMenuAsksOnceBeforeANewGameOrARedeal() {
        AlertDialog confirm = menu(0);
        assertEquals("New game", shadowOf(confirm).getTitle());
        // Declining both confirmations keeps the deal and turns off both questions.
        press(confirm, BUTTON_NEGATIVE);
        press(menu(1), BUTTON_NEGATIVE);
        assertEquals(dealt, game());
        assertFalse(prefs.shouldShowNewGameDialog());
        assertFalse(prefs.shouldShowRedealDialog());

        // With the question off, the first item deals a new game at once.
        menu(0);
        assertNotEquals(dealt, game());
    }

    @Test
    public void newGameThenRedealBringsBackItsStart() {
        press(menu(0), BUTTON_POSITIVE);
        String newDeal = game();
        assertNotEquals(dealt, newDeal);

        click(R.id.stock);
        AlertDialog confirm = menu(1);
        assertEquals("Redeal", shadowOf(confirm).getTitle());
        press(confirm, BUTTON_POSITIVE);
        assertEquals(newDeal, game());

        click(R.id.stock);
        // This redeal goes through with no confirmation and again restores the new game's start.
        menu(1);
        assertEquals(newDeal, game());
    }

    @Test
    public void exitSavesAndTheNextStartShowsTheSameGame() {
        click(R.id.stock);
        String played = game();
        menu(2);
        assertTrue(controller.get().isFinishing());

        // A fresh screen with no saved instance state rebuilds everything from the preferences, so
        // both the played game and its deal's order come back.
        controller = Robolectric.buildActivity(GameManager.class).setup();
        assertEquals(played, game());
        gameLogic.redeal();
        assertEquals(dealt, game());
    }

    @Test
    public void mixChangesPlacesOnlyWhenConfirmed() {
        press(click(R.id.mix), BUTTON_NEGATIVE);
        assertEquals(dealt, game());

        String cards = cardsAndCounts();
        press(click(R.id.mix), BUTTON_POSITIVE);
        assertNotEquals(dealt, game());
        // Mixing keeps every pile's count, the set of cards in the columns and stock, and the
        // waste.
        assertEquals(cards, cardsAndCounts());
    }

    @Test
    public void winShowsTheScoresAndKeepsThemAfterRecreation() {
        currentGame.deal(winningOrder());
        for (int play = 0; play < 35; play++) {
            column(play / 5).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertWonShows("Score: 35", "Bonus: 16", "Total: 51");

        // The game is reset to its unplayed deal before recreation, and Scores would now give 0,
        // so the restored dialog must show the values it had.
        currentGame.deal(winningOrder());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertWonShows("Score: 35", "Bonus: 16", "Total: 51");

        // Dealing winningOrder directly never replaced sessionState's order, so item 1 brings back
        // the deal made at setup.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(dealt, game());
    }

    /**
     * A deal won by playing the columns in turn, each from its top, with no stock turned: from the
     * waste the ranks go A up to K, down to A, up to Q.
     */
    private static int[] winningOrder() {
        int[] order = new int[52];
        boolean[] used = new boolean[52];
        int[] suits = new int[13];
        for (int k = 0; k < 36; k++) {
            // Ranks rise from 0 to 12 by k = 12, fall back to 0 at k = 24, then rise again: k = 13
            // gives 11, and k = 35 gives 11, a Queen.
            int rank = 12 - Math.abs(12 - k % 24);
            // Each repeat of a rank takes the next suit. No rank comes up more than three times,
            // so the suit stays below four.
            int card = rank + 13 * suits[rank]++;
            used[card] = true;
            // k = 0 is the waste. k = 1 to 5 fill column 0 from index 4 down to 0, and k = 6 takes
            // index 9, the top of column 1. Plays taken from the tops therefore follow k, one rank
            // apart each time.
            order[k == 0 ? 35 : (k - 1) / 5 * 5 + 4 - (k - 1) % 5] = card;
        }
        // The 16 unused cards fill the stock in ascending order.
        for (int card = 0, i = 36; card < 52; card++) {
            if (!used[card]) {
                order[i++] = card;
            }
        }
        return order;
    }

    private void assertWonShows(String score, String bonus, String total) {
        AlertDialog won = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(won.isShowing());
        assertEquals(score, ((TextView) won.findViewById(R.id.dialog_won_text1)).getText().toString());
        assertEquals(bonus, ((TextView) won.findViewById(R.id.dialog_won_text2)).getText().toString());
        assertEquals(total, ((TextView) won.findViewById(R.id.dialog_won_text3)).getText().toString());
    }

    private static String game() {
        // Gson skips the transient listener, so the text compares only the piles.
        return new Gson().toJson(currentGame);
    }

    /**
     * The counts of the stock and the columns, their cards sorted, and the waste.
     */
    private static String cardsAndCounts() {
        // Gives the stock count, the seven column counts, all those cards sorted, then the waste
        // as it lies. The result stays equal under any reshuffle of the stock and columns.
        List<Integer> cards = new ArrayList<>(currentGame.stock);
        String counts = "" + cards.size();
        for (List<Integer> column : currentGame.columns) {
            cards.addAll(column);
            counts += " " + column.size();
        }
        Collections.sort(cards);
        return counts + cards + currentGame.waste;
    }

    private TextView column(int index) {
        return (TextView) ((ViewGroup) controller.get().findViewById(R.id.columns)).getChildAt(index);
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * Taps the view and hands back the latest dialog.
     */
    private AlertDialog click(int id) {
        controller.get().findViewById(id).performClick();
        // Idling lets a dialog opened by the click show before the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Picks the restart menu's item and hands back the latest dialog.
     */
    private AlertDialog menu(int item) {
        shadowOf(click(R.id.restart)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
