package callback;

/**
 * An action handed on to run later.
 */
public interface Action {
    Object invoke();
}
