/*
 * Static holders for the running game's parts. GameManager.onCreate fills them, and the logic,
 * score and test classes read them through static imports, so each is null until that runs.
 */
package de.cytatra.solitaire;

import de.cytatra.solitaire.classes.Game;
import de.cytatra.solitaire.classes.GameInfo;
import de.cytatra.solitaire.classes.GameLogic;
import de.cytatra.solitaire.classes.Preferences;
import de.cytatra.solitaire.classes.Scores;
import de.cytatra.solitaire.classes.SessionState;

/**
 * The parts of the running game, built by GameManager and shared with its dialogs.
 */
public class GameComponents {
    public static Game currentGame;
    public static GameLogic gameLogic;
    public static GameInfo gameInfo;
    public static Preferences prefs;
    public static SessionState sessionState;
    public static Scores scores;
}
