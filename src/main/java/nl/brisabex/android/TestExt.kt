/*
 * Test helpers: an assertion that fails with the tested value appended to the message, and
 * property delegates that read a LiveData's current value. Each delegate attaches an empty
 * permanent observer when created, so the LiveData stays active for as long as the delegate
 * exists.
 */
package nl.brisabex.android

import androidx.lifecycle.LiveData
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.test.fail

/**
 * Runs the predicate on the receiver and fails the test when it returns false, e.g. 3.assert { it
 * > 5 } fails with "Assertion failed: 3".
 */
fun <T> T.assert(message: String = "Assertion failed", assertion: (T) -> Boolean) {
    if (!assertion(this)) {
        fail("$message: $this")
    }
}

fun <T> LiveData<T>.lastValue() = object : ReadOnlyProperty<Any, T> {
    init {
        observeForever { }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Throws NullPointerException when the LiveData holds no value; use lastValueNullable when
        // null is expected.
        return value!!
    }
}

fun <T> LiveData<T>.lastValueNullable() = object : ReadOnlyProperty<Any, T?> {
    init {
        observeForever { }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return value
    }
}
