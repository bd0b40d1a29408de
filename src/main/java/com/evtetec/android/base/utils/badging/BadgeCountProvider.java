/*
 * Contract for storing and reading a badge count; setCount returns a boolean.
 */
package com.evtetec.android.base.utils.badging;

public interface BadgeCountProvider {
    boolean setCount(int count);
    int getBadgeCount();
}
