/*
 * Lets tests outside com.parse empty ParseObject's package-private row store, under the same lock
 * that saves and queries take.
 */
package com.parse;

/** Empties the high-score stand-in, whose store lives as long as the process, before a test. */
public final class ServerReset {

    private ServerReset() {
    }

    public static void clear() {
        synchronized (ParseObject.STORE) {
            ParseObject.STORE.clear();
        }
    }
}
