/*
 * Stand-in for the licence reader com.fenlazo.soosjtsu.antic.SnowYxof, which no registry serves.
 * It holds no licence: rm stays null, nothing is decoded and no licence data is ever supplied, so
 * every licence check of the application fails.
 */
package com.fenlazo.soosjtsu.antic;

import java.util.List;

public class SnowYxof {

    /** The decoded licence fields. Always null: this stand-in has no licence. */
    public static final List rm = null;

    private SnowYxof() {
    }
}
