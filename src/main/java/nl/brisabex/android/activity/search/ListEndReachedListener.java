/*
 * Single callback for being told that the end of a list was reached.
 */
package nl.brisabex.android.activity.search;

public interface ListEndReachedListener {

    void endOfListReached();

}
