/*
 * Stores search preferences: the selected search language codes and the last tab shown on the
 * basic refine screen. getSearchLanguageSelection reads the codes set first; if it is absent, it
 * migrates a legacy JSON selection into that set and deletes the legacy key, and otherwise falls
 * back to the language codes the helper derives from the context. The no-argument constructor
 * fills in the application context and a new helper through the synthetic defaults constructor.
 */
package com.evtetec.android.core.base.settings;

import android.content.Context;

import com.evtetec.android.base.BaseApplication;

import java.util.List;
import java.util.Set;

import kotlin.DeprecationLevel;
import kotlin.collections.CollectionsKt;

import unnamed.DefaultConstructorMarker;
import unnamed.Deprecated;
import unnamed.HzSearchLanguageHelper;
import org.jetbrains.annotations.NotNull;
import unnamed.ReplaceWith;
import unnamed.JsonMapperProvider;
import unnamed.Intrinsics;
import unnamed.SearchLanguageSelection;
import unnamed.SourceDebugExtension;
import unnamed.VisibleForTestingMarker;

/**
 * Horizon Search settings
 */
@SourceDebugExtension("SMAP\nHzSearchSettings.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HzSearchSettings.kt\ncom/horizon/android/core/base/settings/HzSearchSettings\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,70:1\n1#2:71\n*E\n")
public class HzSearchSettings extends HzSettings {

    public static final int DEFAULT_PAGE_SIZE = 30;

    @NotNull
    public static final String SEARCH_LANGUAGE_SELECTED_CODES = "search_language_selected_codes";

    /**
     * Legacy key holding a JSON-encoded selection; it is read only for migration and is marked
     * deprecated in the companion.
     */
    @NotNull
    public static final String SEARCH_LANGUAGE_SELECTION = "search_language_selection";

    @NotNull
    private static final String SEARCH_REFINE_BASIC_TAB_SELECTED = "search_refine_basic_tab_selected";

    @NotNull
    public static final HzSearchSettingsCompanion Companion = new HzSearchSettingsCompanion(null);

    @NotNull
    private final Context context;

    @NotNull
    private final HzSearchLanguageHelper hzSearchLanguageHelper;

    public HzSearchSettings() {
        this(null, null, 3, null);
    }

    public HzSearchSettings(@NotNull Context context, @NotNull HzSearchLanguageHelper hzSearchLanguageHelper) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(hzSearchLanguageHelper, "hzSearchLanguageHelper");
        this.context = context;
        this.hzSearchLanguageHelper = hzSearchLanguageHelper;
    }

    /**
     * Bit 1 of i swaps in the application context and bit 2 a new helper; the no-argument
     * constructor passes 3, so 3 & 1 and 3 & 2 are both non-zero and both defaults apply.
     */
    public /* synthetic */ HzSearchSettings(Context context, HzSearchLanguageHelper hzSearchLanguageHelper, int i,
                                            DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? BaseApplication.Companion.getAppContext() : context,
             (i & 2) != 0 ? new HzSearchLanguageHelper() : hzSearchLanguageHelper);
    }

    @NotNull
    public List<String> getSearchLanguageSelection() {
        Set<String> stringSet;
        List list;
        SearchLanguageSelection selection;
        List list2;
        List list3;
        // A null default separates "never stored" from a stored empty set, and a stored empty set
        // returns an empty list without any fallback.
        stringSet = settingsPrefs().getStringSet("search_language_selected_codes", null);
        if (stringSet != null && (list3 = CollectionsKt.toList(stringSet)) != null) {
            return list3;
        }
        selection = null;
        // Migrate the legacy JSON selection to the selected codes set
        String string = settingsPrefs().getString("search_language_selection", null);
        if (string != null) {
            // An empty legacy string is treated as absent and never parsed.
            if (string.length() <= 0) {
                string = null;
            }
            if (string != null) {
                selection = JsonMapperProvider.object(string, SearchLanguageSelection.class);
            }
            // After a successful parse, the codes are copied into the new set key so the next call
            // returns at the first step. The legacy key is removed even when the parsed codes are
            // null, leaving later calls to use the helper's defaults.
            if (selection != null) {
                List<String> selectedCodes = selection.getSelectedCodes();
                if (selectedCodes != null) {
                    setSearchLanguageSelection(selectedCodes);
                }
                remove("search_language_selection");
            }
        }
        // Helper defaults for this context are computed on every pass that reaches here but are
        // returned only when no migrated codes exist.
        list = kotlin.collections.d.toList(hzSearchLanguageHelper.getLanguageCodes(context));
        // For example, a legacy value whose selected codes are ["nl", "fr"] is stored as a set,
        // the legacy key is removed, and ["nl", "fr"] is returned in the parsed order.
        if (selection != null && (list2 = selection.getSelectedCodes()) != null) {
            return list2;
        }
        return list;
    }

    public int getSearchRefineBasicLastShownTab() {
        // Returns 0 until a tab has been saved.
        return settingsPrefs().getInt(SEARCH_REFINE_BASIC_TAB_SELECTED, 0);
    }

    /**
     * Converting to a set drops duplicates, e.g. ["nl", "nl", "fr"] is stored as {"nl", "fr"}.
     * Later reads come back in the stored set's iteration order.
     */
    public void setSearchLanguageSelection(@NotNull List<String> selection) {
        Intrinsics.checkNotNullParameter(selection, "selection");
        set(SEARCH_LANGUAGE_SELECTED_CODES, CollectionsKt.toSet(selection));
    }

    public void setSearchRefineBasicLastShownTab(int tab) {
        set(SEARCH_REFINE_BASIC_TAB_SELECTED, tab);
    }

    public static final class HzSearchSettingsCompanion {
        private HzSearchSettingsCompanion() {}

        public /* synthetic */ HzSearchSettingsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Annotation holder for the companion property; it carries no behaviour.
         */
        @VisibleForTestingMarker
        public static void getSEARCH_LANGUAGE_SELECTED_CODES$annotations() {
        }

        /**
         * Marks the legacy key deprecated at warning level and names
         * SEARCH_LANGUAGE_SELECTED_CODES as its replacement.
         */
        @Deprecated(level = DeprecationLevel.WARNING, message = "Replace with `SEARCH_LANGUAGE_SELECTED_CODES`", replaceWith = @ReplaceWith(expression = "SEARCH_LANGUAGE_SELECTED_CODES", imports = {}))
        @VisibleForTestingMarker
        public static void getSEARCH_LANGUAGE_SELECTION$annotations() {
        }
    }
}
