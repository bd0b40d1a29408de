package nl.brisabex.android.contentprovider;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

/**
 * This class contains static methods to help with building up the resultposition.
 * <p>
 * A resultposition contains the following columns
 * <pre>
 * <table>
 * <tr><td>_id</td></tr>
 * <tr><td>suggest_TEXT_1</td></tr>
 * <tr><td>suggest_TEXT_2</td></tr>
 * <tr><td>suggest_INTENT_DATA</td></tr>
 * <tr><td>suggest_ICON_1 </td></tr>
 * <tr><td>suggest_INTENT_ACTION</td></tr>
 * <tr><td>suggest_FLAGS</td></tr>
 * <tr><td>suggest_INTENT_EXTRA_DATA</td><td>keywords only</td></tr>
 * </table>
 * </pre>
 * <p>
 * To create a resultposition you can use {@link #getCursorForKeywords()} or {@link #getCursorForRecentSearches()}. Then
 * you could use them with a ResultBuilder provided by {@link #getRowBuilderForKeywords()} or {@link #getRowBuilderForRecentSearches()}.
 */
class SuggestionHelper {

    /**
     * Keyword rows have one extra column, intent extra data, beyond the seven shared with recent
     * searches.
     */
    private static final int SUGGESTIONS_KEYWORDS_SIZE = 8;
    private static final int SUGGESTIONS_RECENT_SEARCHES_SIZE = 7;

    /**
     * These indexes must match both initColumns and the Builder setters. Indexes 0 to 6 are
     * shared, and 7 is for keywords only.
     */
    private static final int COLUMN_ID = 0;
    private static final int COLUMN_TEXT_FIRST_LINE = 1;
    private static final int COLUMN_TEXT_SECOND_LINE = 2;
    private static final int COLUMN_INTENT_DATA = 3;
    private static final int COLUMN_ICON_FIRST_LINE = 4;
    private static final int COLUMN_INTENT_ACTION = 5;
    private static final int COLUMN_FLAGS = 6;
    private static final int COLUMN_INTENT_EXTRA_DATA = 7;


    private SuggestionHelper() {
    }

    static MatrixCursor getCursorForKeywords() {
        String[] COLUMNS = initColumns(SUGGESTIONS_KEYWORDS_SIZE);
        // initColumns fills only indexes 0 to 6, so slot 7 is named here. Otherwise the cursor
        // would have a null column name.
        COLUMNS[COLUMN_INTENT_EXTRA_DATA] = SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA;
        return new MatrixCursor(COLUMNS);
    }

    static MatrixCursor getCursorForRecentSearches() {
        return new MatrixCursor(initColumns(SUGGESTIONS_RECENT_SEARCHES_SIZE));
    }

    /**
     * numberOfColumns must be at least 7 or this throws ArrayIndexOutOfBoundsException. Any slot
     * above 6 is left null for the caller to fill.
     */
    private static String[] initColumns(int numberOfColumns) {
        String[] columns = new String[numberOfColumns];
        columns[COLUMN_ID] = BaseColumns._ID;
        columns[COLUMN_TEXT_FIRST_LINE] = SearchManager.SUGGEST_COLUMN_TEXT_1;
        columns[COLUMN_TEXT_SECOND_LINE] = SearchManager.SUGGEST_COLUMN_TEXT_2;
        columns[COLUMN_INTENT_DATA] = SearchManager.SUGGEST_COLUMN_INTENT_DATA;
        columns[COLUMN_ICON_FIRST_LINE] = SearchManager.SUGGEST_COLUMN_ICON_1;
        columns[COLUMN_INTENT_ACTION] = SearchManager.SUGGEST_COLUMN_INTENT_ACTION;
        columns[COLUMN_FLAGS] = SearchManager.SUGGEST_COLUMN_FLAGS;
        return columns;
    }

    /**
     * Return a builder where the columns has the size of keywordsrow
     *
     * @return the builder
     */
    static Builder getRowBuilderForKeywords() {
        return new Builder(SUGGESTIONS_KEYWORDS_SIZE);
    }

    /**
     * Return a builder where the columns has the size of recentsearchesrow
     *
     * @return the builder
     */
    static Builder getRowBuilderForRecentSearches() {
        return new Builder(SUGGESTIONS_RECENT_SEARCHES_SIZE);
    }

    /**
     * This wrapper class facilitates the building of a rows. The rows has
     * no flags and no icon. If you like to add that you should use the
     * {@link #setColumnFlags(Object)} to add a flag and the
     * {@link #setIcon(Object)}
     * to have an icon for the rows.
     * <p>
     * If you want to be able to click on the rows, you also want to add a
     * {@link SearchManager#SUGGEST_COLUMN_INTENT_DATA} and a
     * {@link SearchManager#SUGGEST_COLUMN_INTENT_ACTION} to the rows. You can do this with the corresponding methods.
     */
    public static class Builder {
        private Object[] columns;

        /**
         * The size must match the cursor the row goes into, because MatrixCursor.addRow rejects
         * arrays of a different length. Any column not set stays null.
         */
        public Builder(int numberOfColumns) {
            columns = new Object[numberOfColumns];
        }

        /**
         * The Id of the rows
         *
         * @param id the id
         * @return the Builder
         */
        public Builder setId(@NonNull Object id) {
            columns[COLUMN_ID] = id;
            return this;
        }

        public Builder setTextOnFirstLine(@NonNull Object text) {
            columns[COLUMN_TEXT_FIRST_LINE] = text;
            return this;
        }

        public Builder setTextOnSecondLine(Object text) {
            columns[COLUMN_TEXT_SECOND_LINE] = text;
            return this;
        }

        public Builder setIntentData(Object data) {
            columns[COLUMN_INTENT_DATA] = data;
            return this;
        }

        public Builder setIcon(Object icon) {
            columns[COLUMN_ICON_FIRST_LINE] = icon;
            return this;
        }

        public Builder setIntentAction(Object intentAction) {
            columns[COLUMN_INTENT_ACTION] = intentAction;
            return this;
        }

        public Builder setColumnFlags(Object flag) {
            columns[COLUMN_FLAGS] = flag;
            return this;
        }

        /**
         * Only valid on a keyword builder. On a recent-search builder of size 7, index 7 throws
         * ArrayIndexOutOfBoundsException.
         */
        public Builder setIntentExtraData(Object intentExtraData) {
            columns[COLUMN_INTENT_EXTRA_DATA] = intentExtraData;
            return this;
        }

        /**
         * Returns the backing array itself, not a copy, so setter calls after build change the
         * returned row.
         */
        public Object[] build() {
            return columns;
        }
    }

}
