/*
 * Builds the MatrixCursor column layouts for two kinds of search suggestion: recent searches with
 * seven columns and keywords with eight. It also builds RowBuilders that fill Object arrays in the
 * same slot order. Both layouts share the first seven slots from initColumns, and the keyword
 * layout adds intent extra data in slot 7. A cursor should be paired with the row builder of the
 * same kind, so each built array has as many values as the cursor has columns.
 */
package nl.brisabex.android.contentprovider;

import android.app.SearchManager;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import unnamed.NonNull;

/**
 * SuggestionCursors contains everything related to the cursor rows in which
 * searchsuggestions will ultimately be saved and used to populate the dropdown.
 *
 * Please note:
 * For the SUGGESTIONS_KEYWORD and SUGGESTIONS_RECENT_SEARCHES 
 * use different colums. Therefore two cursor row models are needed and 
 * they are created here. 
 */
class SuggestionCursors {

	private SuggestionCursors() {}
	
	/**
	 * Slot positions shared by initColumns and RowBuilder, so a value set through a builder lands
	 * under the matching column name; slot 7 exists only in the keyword layout.
	 */
	private static final int COLUMN_ID = 0;
    private static final int COLUMN_TEXT_FIRST_LINE = 1;
    private static final int COLUMN_TEXT_SECOND_LINE = 2;
    private static final int COLUMN_INTENT_DATA = 3;
    private static final int COLUMN_ICON_FIRST_LINE = 4;
    private static final int COLUMN_INTENT_ACTION = 5;
    private static final int COLUMN_FLAGS = 6;
    private static final int COLUMN_INTENT_EXTRA_DATA = 7;
    
    private static final int SUGGESTIONS_RECENT_SEARCHES_SIZE = 7;
    private static final int SUGGESTIONS_KEYWORDS_SIZE = 8;
    
    /**
     * Fills slots 0 to 6 only; with a size of 8, slot 7 stays null until getCursorForKeywords
     * names it, and a size below 7 would throw ArrayIndexOutOfBoundsException.
     */
    private static String[] initColumns(final int columnSize) {
    	final String[] columns = new String[columnSize];
    	
    	columns[COLUMN_ID] = BaseColumns._ID;
    	columns[COLUMN_TEXT_FIRST_LINE] = SearchManager.SUGGEST_COLUMN_TEXT_1;
    	columns[COLUMN_TEXT_SECOND_LINE] = SearchManager.SUGGEST_COLUMN_TEXT_2;
    	columns[COLUMN_INTENT_DATA] = SearchManager.SUGGEST_COLUMN_INTENT_DATA;
    	columns[COLUMN_ICON_FIRST_LINE] = SearchManager.SUGGEST_COLUMN_ICON_1;
    	columns[COLUMN_INTENT_ACTION] = SearchManager.SUGGEST_COLUMN_INTENT_ACTION;
    	columns[COLUMN_FLAGS] = SearchManager.SUGGEST_COLUMN_FLAGS;
    	
    	return columns;
    }
    
    static MatrixCursor getCursorForRecentSearches() {
    	return new MatrixCursor(initColumns(SUGGESTIONS_RECENT_SEARCHES_SIZE));
    }
    
    static RowBuilder getRowBuilderForRecentSearches() {
    	return new RowBuilder(SUGGESTIONS_RECENT_SEARCHES_SIZE);
    }
    
    static MatrixCursor getCursorForKeywords() {
    	final String[] columns = initColumns(SUGGESTIONS_KEYWORDS_SIZE);
    	columns[COLUMN_INTENT_EXTRA_DATA] = SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA;
    	return new MatrixCursor(columns);
    }
    
    static RowBuilder getRowBuilderForKeywords() {
    	return new RowBuilder(SUGGESTIONS_KEYWORDS_SIZE);
    }

    /**
     * Each setter returns the same builder for chaining, and unset slots stay null. build returns
     * the builder's own array rather than a copy, so later setter calls change that same array.
     */
    public static class RowBuilder {
    	
    	private Object[] columns;
    	
    	public RowBuilder(final int columnSize) {
    		columns = new Object[columnSize];
    	}
    	
    	public Object[] build() {
    		return columns;
    	}
    	
    	public RowBuilder setId(final @NonNull Object id) {
    		columns[COLUMN_ID] = id;
    		return this;
    	}
    	
    	public RowBuilder setTextOnFirstLine(final @NonNull Object textOnFirstLine) {
    		columns[COLUMN_TEXT_FIRST_LINE] = textOnFirstLine;
    		return this;
    	}
    	
    	public RowBuilder setTextOnSecondLine(final Object textOnSecondLine) {
    		columns[COLUMN_TEXT_SECOND_LINE] = textOnSecondLine;
    		return this;
    	}
    	
    	public RowBuilder setIntentData(final Object intentData) {
    		columns[COLUMN_INTENT_DATA] = intentData;
    		return this;
    	}
    	
    	public RowBuilder setIcon(final Object icon) {
    		columns[COLUMN_ICON_FIRST_LINE] = icon;
    		return this;
    	}
    	
    	public RowBuilder setIntentAction(final Object intentAction) {
    		columns[COLUMN_INTENT_ACTION] = intentAction;
    		return this;
    	}
    	
    	public RowBuilder setColumnFlags(final Object columnFlags) {
    		columns[COLUMN_FLAGS] = columnFlags;
    		return this;
    	}
    	
    	/**
    	 * Only valid on a builder from getRowBuilderForKeywords: a recent-searches builder has 7
    	 * slots, so index 7 throws ArrayIndexOutOfBoundsException.
    	 */
    	public RowBuilder setIntentExtraData(final Object intentExtraData) {
    		columns[COLUMN_INTENT_EXTRA_DATA] = intentExtraData;
    		return this;
    	}
    }

}
