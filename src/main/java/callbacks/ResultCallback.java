package callbacks;

import io.reactivex.functions.Consumer;

/**
 * Receives an ad load result, or its error.
 */
public interface ResultCallback extends Consumer<Object> {
    void onResult(Object result);

    @Override
    default void accept(Object result) {
        onResult(result);
    }
}
