/*
 * Counts of touch, key and custom events for one reporting period; getTotal adds all eight
 * built-in counters and every custom value.
 */
package com.obmelin.sdk;

import java.util.Hashtable;
import java.util.Map;

public class EventCounters {
    int touchDowns, touchMoves, touchUps, gestures, clicks, keyDowns, keyUps, keyPresses;
    /**
     * Keyed by custom label; Hashtable rejects null keys, so a null label makes countEvent throw.
     */
    Map<String, Integer> customCounts = new Hashtable<>();

    int getTotal() {
        int dataCount =  touchDowns + touchMoves + touchUps + gestures + clicks + keyDowns + keyUps + keyPresses;
        for (int cnt : customCounts.values()) {
            dataCount += cnt;
        }

        return dataCount;
    }
}
