/*
 * Checks under Robolectric that the context LocaleHelper attaches carries the language from the
 * language settings: nl before any language is selected, then fr once fr is selected.
 */
package com.evtetec.android.base.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evtetec.android.base.settings.HzLanguageSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The contexts the app attaches take the language that the user chose, else the tenant's own.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void attachedContextUsesTheChosenLanguageElseTheTenantOne() {
        Context base = RuntimeEnvironment.getApplication();
        HzLanguageSettings settings = new HzLanguageSettings(base);

        assertEquals("nl", new LocaleHelper(base, settings).onAttach().getResources().getConfiguration()
                .getLocales().get(0).getLanguage());

        // A new LocaleHelper is built after the selection, and the shared settings object carries
        // the choice to it.
        settings.setSelectedLanguage("fr");
        assertEquals("fr", new LocaleHelper(base, settings).onAttach().getResources().getConfiguration()
                .getLocales().get(0).getLanguage());
    }
}
