/*
 * Enumerates eleven group letters: A through J, then M, skipping K and L.
 */
package com.evtetec.android.core.labs

enum class AbGroup {
    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    I,
    J,
    M
}
