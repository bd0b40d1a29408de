/*
 * Provides a settings row that opens MyMpActivity on the recent-searches tab when its title or
 * summary is tapped. The title is tinted with the action colour. The four constructors pass
 * straight through to Preference so the row can be built from XML or code. Each time the row's
 * view is bound, onBindView sets the tint and the click listeners again.
 */
package nl.brisabex.android.activity.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import nl.brisabex.android.R;
import nl.brisabex.android.activity.MyMpActivity;
import nl.brisabex.android.adapter.MyMpFragmentPagerAdapter;

public class MpSavedSearchPreference extends Preference {

    /**
     * The four-argument Preference constructor exists only from API 21, which the annotation
     * marks.
     */
    @TargetApi(21)
    public MpSavedSearchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MpSavedSearchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MpSavedSearchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpSavedSearchPreference(Context context) {
        super(context);
    }

    /**
     * "InitialTab" carries the tab position taken from the recent-searches tab constant. The
     * activity starts from the preference's own context.
     */
    private void startMyMpActivityWithFavoriteTab() {
        Intent intent = new Intent(getContext(), MyMpActivity.class);
        intent.putExtra("InitialTab", MyMpFragmentPagerAdapter.MyMpTabs.RECENT_SEARCHES_TAB_POSITION.getTabPosition());
        getContext().startActivity(intent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // The views are looked up by the platform ids on each bind, so a recycled row gets fresh
        // listeners that replace the old ones.
        TextView titleView = (TextView)view.findViewById(android.R.id.title);
        if(titleView != null){
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.action));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMyMpActivityWithFavoriteTab();
                }
            });
            // This lookup sits inside the title check, so the summary only becomes clickable when
            // a title view was found.
            TextView summaryView = (TextView)view.findViewById(android.R.id.summary);
            if(summaryView != null){
                summaryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMyMpActivityWithFavoriteTab();
                    }
                });
            }
        }
    }
}
