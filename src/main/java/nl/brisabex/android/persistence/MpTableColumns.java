package nl.brisabex.android.persistence;

/**
 * A column of a table: its name, its SQLite type and what follows the type in the table
 * definition ("primary key", "NOT NULL" or "").
 */
public interface MpTableColumns {

    String getColumnName();

    String getColumnType();

    String getColumnExtra();
}
