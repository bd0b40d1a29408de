/*
 * Checks the attributes screen against a category form built in test code. The form has three
 * attributes, one of them marked not editable when placing, and the mandatory colour gets a value
 * before the screen starts. The screen reads the model held by the SYI graph, so the graph is
 * built and the form set before the activity is. The test then checks the counter, the row count
 * and the first row's text. The graph is torn down after each test.
 */
package com.evtetec.android.features.syi.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.android.feature.syi.R;
import com.evtetec.android.features.syi.Syi2Form;
import com.evtetec.android.features.syi.Syi2Model;
import com.evtetec.android.features.syi.di.Syi2Di;

import ecg.horizon.android.ManifestProviders;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad form's attributes screen (J19): it lists the form's attributes that can be set when placing,
 * counts how many of them are filled in and shows a chosen value by its label.
 */
@RunWith(RobolectricTestRunner.class)
public class Syi2AttributesActivityTest {

    @After
    public void tearDown() {
        // Discards the SYI graph, so the next test builds a new model.
        Syi2Di.INSTANCE.tearDown();
    }

    @Test
    public void countsTheFilledInAttributesAndShowsAValueByItsLabel() throws Exception {
        // Providers are installed before the graph is built, and the model is taken from that
        // graph.
        ManifestProviders.install(RuntimeEnvironment.getApplication());
        Syi2Di.INSTANCE.initForSyi();
        Syi2Model model = Syi2Di.INSTANCE.getSyiModel();

        Syi2Form form = new Syi2Form();
        form.setCategoryId(301);
        Syi2Form.Attribute colour = attribute("colour", "Kleur", Syi2Form.Attribute.Type.SINGLE_SELECT, true);
        Syi2Form.Attribute.Value red = new Syi2Form.Attribute.Value();
        red.setKey("red");
        red.setLabel("Rood");
        colour.setSupportedValues(Collections.singletonList(red));
        Syi2Form.Attribute brand = attribute("brand", "Merk", Syi2Form.Attribute.Type.TEXT, false);
        Syi2Form.Attribute notOnSyi = attribute("internal", "Intern", Syi2Form.Attribute.Type.TEXT, false);
        // Not editable on SYI, so the screen neither lists nor counts it.
        notOnSyi.setEditableOnSyi(false);
        form.setSyiAttributes(Arrays.asList(colour, brand, notOnSyi));
        model.setForm(form);
        // The stored value is the key "red"; the screen is expected to show its label.
        model.setAttributeValue("colour", "red", true);

        Syi2AttributesActivity activity = Robolectric.buildActivity(Syi2AttributesActivity.class).setup().get();
        // Runs work posted to the main looper, so the counter and rows are filled before they are
        // read.
        ShadowLooper.idleMainLooper();

        // One filled out of the two editable attributes gives "1/2".
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.counter)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.attributes);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The label Rood shows, not the stored key red.
        assertEquals("Rood", firstRowText(rows));
        assertTrue(((TextView) activity.findViewById(R.id.attributesProgressTip)).getText().length() > 0);
    }

    private static String firstRowText(RecyclerView rows) {
        // Measuring and laying out at 1080 x 1920 makes the recycler create child views; otherwise
        // getChildAt(0) has no row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    private static Syi2Form.Attribute attribute(String key, String label, Syi2Form.Attribute.Type type, boolean mandatory) {
        Syi2Form.Attribute attribute = new Syi2Form.Attribute();
        attribute.setKey(key);
        attribute.setLabel(label);
        attribute.setAttributeType(type);
        attribute.setMandatory(mandatory);
        // Every helper-built attribute is editable; the one excluded attribute is switched off
        // afterwards.
        attribute.setEditableOnSyi(true);
        return attribute;
    }
}
