/*
 * Models a Golf deal as lists of card numbers and applies moves to them. deal lays out a 52-card
 * order, playColumn and turnStock move single top cards onto the waste, and mixCards reshuffles in
 * place. Every change ends in changed, which runs the listener so the screen can redraw. The lists
 * are public so Gson can save and restore the state and so Scores and the screen can read them.
 */
package de.cytatra.solitaire.classes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Golf. Cards are ints 0-51: rank = card % 13 (Ace ... King), suit = card / 13. The last card of
 * each list is its top card.
 */
public class Game {

    public List<List<Integer>> columns = new ArrayList<>();
    public List<Integer> stock = new ArrayList<>();
    public List<Integer> waste = new ArrayList<>();

    /**
     * Redraws the screen after each change. Not saved.
     */
    public transient Runnable listener;

    /**
     * 7 columns of 5 cards, 1 card onto the waste, the other 16 in the stock.
     */
    public void deal(int[] order) {
        columns.clear();
        waste.clear();
        stock.clear();
        for (int i = 0; i < 35; i++) {
            if (i % 5 == 0) {
                columns.add(new ArrayList<Integer>());
            }
            // Card i goes to column i / 5, so order[0..4] build column 0 from bottom to top and
            // order[4] is its top card. order must hold at least 52 entries.
            columns.get(i / 5).add(order[i]);
        }
        waste.add(order[35]);
        for (int i = 36; i < 52; i++) {
            stock.add(order[i]);
        }
        changed();
    }

    /**
     * Moves the column's top card onto the waste when their ranks are one apart (no wrap between
     * King and Ace).
     */
    public boolean playColumn(int index) {
        List<Integer> column = columns.get(index);
        // Only ranks are compared, and suits are ignored: a 7 plays on a 6 or an 8, but a King on
        // an Ace differs by 12 and is refused. The waste is read without a check, so it must hold
        // a card, which deal always provides.
        if (column.isEmpty() || Math.abs(top(column) % 13 - top(waste) % 13) != 1) {
            return false;
        }
        waste.add(column.remove(column.size() - 1));
        changed();
        return true;
    }

    public void turnStock() {
        if (!stock.isEmpty()) {
            waste.add(stock.remove(stock.size() - 1));
            changed();
        }
    }

    /**
     * Shuffles the cards of the columns and the stock together; each keeps its count.
     */
    public void mixCards() {
        // Only the outer list is copied, so the piles are the live column lists, and adding the
        // stock here leaves columns unchanged. The waste is never touched.
        List<List<Integer>> piles = new ArrayList<>(columns);
        piles.add(stock);
        List<Integer> cards = new ArrayList<>();
        for (List<Integer> pile : piles) {
            cards.addAll(pile);
        }
        Collections.shuffle(cards);
        Iterator<Integer> next = cards.iterator();
        // Each pile is refilled by position with as many cards as it had, which uses up the
        // shuffled list exactly.
        for (List<Integer> pile : piles) {
            for (int i = 0; i < pile.size(); i++) {
                pile.set(i, next.next());
            }
        }
        changed();
    }

    /**
     * True once every column is empty, whatever stays in the stock. A Game with no columns, such
     * as new Game() before deal, also counts as won.
     */
    public boolean isWon() {
        for (List<Integer> column : columns) {
            if (!column.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean hasScores() {
        return true;
    }

    /**
     * The pile's top card as text, such as "7♥"; "" for an empty pile.
     */
    public static String topText(List<Integer> pile) {
        if (pile.isEmpty()) {
            return "";
        }
        int card = top(pile);
        // The rank picks one of 13 labels and the suit one of four symbols: card 14 has rank 1 and
        // suit 1, giving "2♥".
        return "A 2 3 4 5 6 7 8 9 10 J Q K".split(" ")[card % 13] + "♠♥♦♣".charAt(card / 13);
    }

    private static int top(List<Integer> pile) {
        return pile.get(pile.size() - 1);
    }

    /**
     * With no listener, as before the screen attaches or after prepareExit, changes still happen
     * but nothing redraws.
     */
    private void changed() {
        if (listener != null) {
            listener.run();
        }
    }
}
