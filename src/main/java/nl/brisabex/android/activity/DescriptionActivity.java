/*
 * Shows a text page built from intent extras, with an optional action-bar title, header and logo,
 * and closes when home/up is pressed. The content is parsed as HTML with MpTagHandler. On any
 * exception, the failure is reported to analytics and the text is parsed again without the tag
 * handler. The navigation drawer and toolbar search are switched off for this screen.
 */
package nl.brisabex.android.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.evtetec.android.tracking.analytics.GAEventCategory;

import nl.brisabex.android.R;
import nl.brisabex.android.fragment.MpFragmentActivity;
import nl.brisabex.android.ui.richtexteditor.MpTagHandler;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class DescriptionActivity extends MpFragmentActivity {
    /**
     * Extra keys read in onCreate; EXTRA_LOGO carries a drawable resource id, the others carry
     * strings.
     */
    public static final java.lang.String EXTRA_CONTENT = "extra_content";
    public static final java.lang.String EXTRA_TITLE = "extra_title";
    public static final java.lang.String EXTRA_HEADER = "extra_header";
    public static final java.lang.String EXTRA_LOGO = "extra_logo";

    @Override
    protected boolean shouldShowNavigationDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.seller_profile_description);

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        String description = this.getIntent().getStringExtra(EXTRA_CONTENT);
        String title = this.getIntent().getStringExtra(EXTRA_TITLE);
        String header = this.getIntent().getStringExtra(EXTRA_HEADER);
        // -1 means no logo was passed, and the image view keeps its layout default.
        int logoResourceId = this.getIntent().getIntExtra(EXTRA_LOGO, -1);

        // The title is applied only when non-empty; otherwise the action bar keeps its default
        // title.
        if (!TextUtils.isEmpty(title) && actionBar != null) {
            actionBar.setTitle(title);
        }
        ((TextView) this.findViewById(R.id.descriptionHeader)).setText(header);
        try {
            // Formats the description as HTML, with custom tags handled by MpTagHandler.
            ((TextView) this.findViewById(R.id.descriptionContent)).setText(
                    Html.fromHtml(description, null, new MpTagHandler()));
        } catch (Exception e) {
            // Fall back to plain HTML formatting when the custom formatting fails
            MpAnalyticsTracker.trackEvent(GAEventCategory.CAPI, "CapiException", "Trying to set formatted description for " + title + " exception: " + e.getMessage());
            ((TextView) this.findViewById(R.id.descriptionContent)).setText(Html.fromHtml(description));
        }
        // The logo is set only when a resource id was supplied.
        if (logoResourceId != -1) {
            ((ImageView) this.findViewById(R.id.descriptionLogo)).setImageResource(logoResourceId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up finishes this activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean hasSearchInToolbar() {
        return false;
    }
}
