package events;

import com.squareup.otto.Bus;

/**
 * Holds the one event bus; screens create it on first use.
 */
public class BusProvider {
    public static Bus bus;
}
