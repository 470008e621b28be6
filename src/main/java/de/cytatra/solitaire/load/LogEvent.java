package de.cytatra.solitaire.load;

/**
 * Level plus message. The ad loader sends it with level Log.DEBUG.
 */
public class LogEvent {
    public int level;
    public String message;

    public LogEvent(int level, String message) {
        this.level = level;
        this.message = message;
    }
}
