/*
 * Builds a debug screen at runtime from the controller's server data. It first lists each A/B test
 * as bold "name : value" text, then a heading, then one checkbox per feature switch. Each checkbox
 * flips its switch by writing the inverted value back through put on the map the controller
 * returns.
 */
package nl.brisabex.android.activity.debug;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpFragmentActivity;
import com.evtetec.android.core.utils.Utils;

public class AbbaConfigActivity extends MpFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.abba_config);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.abbaSection);

        for (final Map.Entry<String,String> test : MpApplication.getAbbaTestController().getServerAbTests().entrySet()) {
            TextView textView = new TextView(this);
            textView.setText(test.getKey() + " : " + test.getValue());
            textView.setTypeface(null, Typeface.BOLD);
            linearLayout.addView(textView);
        }

        // The heading separates the read-only A/B test lines above from the toggleable switches
        // below.
        TextView textView = new TextView(this);
        textView.setText("\n\nFeatureSwitches\n");
        textView.setTypeface(null, Typeface.BOLD);
        linearLayout.addView(textView);

        for (final Map.Entry<String,Boolean> test : MpApplication.getAbbaTestController().getServerFeatureSwitches().entrySet()) {
            final CheckBox testHead = new CheckBox(this);
            testHead.setPadding(0, Utils.convertDpToPixelInt(10), 0, Utils.convertDpToPixelInt(10));
            testHead.setText(test.getKey() + " : " + test.getValue());
            testHead.setTypeface(null, Typeface.BOLD);
            testHead.setChecked(test.getValue());
            // Each click reads the switch's current value from the controller again instead of
            // using the entry captured at build time, so repeated clicks keep alternating. For
            // example, false becomes true on the first click, with the label "key : true", and
            // false again on the next click.
            testHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean currentSetting = MpApplication.getAbbaTestController().getServerFeatureSwitches().get(test.getKey());
                    MpApplication.getAbbaTestController().getServerFeatureSwitches().put(test.getKey(),!currentSetting);
                    testHead.setText(test.getKey() + " : " + (!currentSetting));
                    testHead.setChecked(!currentSetting);
                }
            });
            linearLayout.addView(testHead);
        }

    }
}
