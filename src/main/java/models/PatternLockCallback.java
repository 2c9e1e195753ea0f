package models;

/**
 * What PatternLockView reports while the user draws: a new pattern set, an unlock, or a message
 * for the user.
 */
public interface PatternLockCallback {
    /** A new pattern was drawn and confirmed; password holds its dots in order. */
    void onPatternSet(String password);

    /** The drawn pattern matched the password. */
    void onUnlocked();

    /** A pattern was refused, or the next step is asked for; message is a string resource. */
    void onMessage(int message);
}
