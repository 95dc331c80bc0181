package unnamed;

import java.util.Map;

/**
 * A map of strings that keys to nested string maps.
 */
public final class NestedStringMap {

    /**
     * Outer keys select an inner map; the constructor stores the given map itself without copying.
     */
    public final Map<String, Map<String, String>> table;

    public NestedStringMap(Map<String, Map<String, String>> table) {
        this.table = table;
    }
}
