package nl.brisabex.android.persistence;

/**
 * A column of a table that is known by its name only.
 */
public interface TableColumns {

    String getName();
}
