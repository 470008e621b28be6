/*
 * Derives every figure from the static currentGame on each call, so a game must be loaded first.
 */
package de.cytatra.solitaire.classes;

import java.util.List;

import static de.cytatra.solitaire.GameComponents.currentGame;

/**
 * Computed from the current game; nothing is stored.
 */
public class Scores {

    /**
     * Cards played off the columns.
     */
    public long getScore() {
        // Starts from the 35 column cards dealt: with 3 cards left in the columns, the score is
        // 32.
        long score = 35;
        for (List<Integer> column : currentGame.columns) {
            score -= column.size();
        }
        return score;
    }

    /**
     * Cards left in the stock once the game is won, else 0.
     */
    public long getBonus() {
        return currentGame.isWon() ? currentGame.stock.size() : 0;
    }

    /**
     * A win with no stock card turned gives 35 + 16 = 51.
     */
    public long getTotal() {
        return getScore() + getBonus();
    }
}
