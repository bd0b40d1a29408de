package nl.brisabex.android.persistence;

/**
 * Base of the table classes: builds the column part of a CREATE TABLE statement and the projection
 * of a query from a table's columns.
 */
public abstract class MpDAO {

    /**
     * The columns as "name type extra", joined with ",", in the order given.
     */
    public static String getColumnsAsSqliteString(MpTableColumns[] columns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(columns[i].getColumnName()).append(" ").append(columns[i].getColumnType());
            String extra = columns[i].getColumnExtra();
            if (extra != null && !extra.isEmpty()) {
                sb.append(" ").append(extra);
            }
        }
        return sb.toString();
    }

    public static String[] getColumnsAsArray(MpTableColumns[] columns) {
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].getColumnName();
        }
        return names;
    }
}
