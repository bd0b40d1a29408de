/*
 * Lets the user pick which installed app handles a share intent, then starts that app and logs an
 * analytics event. showFor packs the intent, an analytics category and an optional sharer type
 * into the fragment arguments. onCreateDialog asks the package manager for matching activities and
 * lists them with icon and label through ArrayAdapterWithIcon. On a tap, the intent is pinned to
 * the chosen package and its EXTRA_TEXT gets UTM parameters naming that app. The logged action is
 * "Share", or "SharedBy" plus the sharer type's display string.
 */
package nl.brisabex.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.evtetec.android.tracking.analytics.GAEventCategory;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;

public class SharingDialogFragment extends DialogFragment {

    public static final String DIALOG_TAG = "SharingDialogFragment";
    /**
     * The leading ? expects the shared text to end with a link that has no query string yet. The
     * three fixed parameters follow in the order declared here.
     */
    public static final String UTM_TAG_LINK_APPENDIX_SOURCE = "?utm_source=%s";
    public static final String UTM_TAG_LINK_APPENDIX_MEDIUM = "&utm_medium=social";
    public static final String UTM_TAG_LINK_APPENDIX_CONTENT = "&utm_content=app_android";
    public static final String UTM_TAG_LINK_APPENDIX_CAMPAIGN = "&utm_campaign=socialbuttons";

    /**
     * Null acts as a sentinel: when it is passed, no sharer type is stored and the plain "Share"
     * action is logged.
     */
    private static final SharerType UNSPECIFIED = null;
    private static final String INTENT = "intent";
    private static final String SHARER_TYPE = "sharerType";
    private static final String TITLE = "Deel via";

    /**
     * The display string is appended to "SharedBy", e.g. SELLER gives the action "SharedBySeller".
     */
    public enum SharerType {
        BUYER("Buyer"),
        SELLER("Seller"),
        UNKNOWN("Unknown");

        private String displayString;

        private SharerType(String displayString) {
            this.displayString = displayString;
        }

        public String getDisplayString() {
            return displayString;
        }
    }

    /**
     * This overload stores no sharer type, so clicks log the plain "Share" action.
     */
    public static void showFor(Intent intent, GAEventCategory gaEventCategory, FragmentActivity activity) {
        showFor(intent, gaEventCategory, UNSPECIFIED, activity);
    }

    public static void showFor(Intent intent, GAEventCategory gaEventCategory, SharerType sharerType, FragmentActivity activity) {
        DialogFragment dialogFragment = new SharingDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(INTENT, intent);
        args.putSerializable("GAEventCategory", gaEventCategory);
        // Skipping the put leaves the key absent, so getSerializable returns null in the click
        // handler.
        if(sharerType != UNSPECIFIED) {
            args.putSerializable(SHARER_TYPE, sharerType);
        }
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final Intent intent = arguments.getParcelable(INTENT);
        // Every activity that can resolve the intent is listed; if none match, the dialog shows an
        // empty list.
        final List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return new MpAlertDialog.Builder(getActivity()).setTitle(TITLE)
                .setAdapter(new ArrayAdapterWithIcon(getActivity(), activities), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // item is the adapter position, which matches the index in activities
                        // because the adapter wraps that same list.
                        ResolveInfo info = activities.get(item);
                        // Restricting the intent to the chosen package makes startActivity open
                        // that app directly.
                        intent.setPackage(info.activityInfo.packageName);
                        // Runs before startActivity so the started app receives the tagged text.
                        includeNativeUtm(info, intent);
                        startActivity(intent);

                        final SharerType sharerType = (SharerType) arguments.getSerializable(SHARER_TYPE);
                        final GAEventCategory gaEventCategory = (GAEventCategory) arguments.getSerializable("GAEventCategory");
                        if (sharerType != null) {
                            MpAnalyticsTracker
                                    .trackEvent(gaEventCategory, "SharedBy" + sharerType.getDisplayString(), info.activityInfo.packageName);
                        } else {
                            MpAnalyticsTracker.trackEvent(gaEventCategory, "Share", info.activityInfo.packageName);
                        }
                    }
                }).setInverseBackgroundForced(true).setCancelable(true).create();
    }

    /**
     * Needs EXTRA_TEXT to be present. Example: text ending in a link, for an app mapped to source
     * s, gains ?utm_source=s&utm_medium=social&utm_content=app_android&utm_campaign=socialbuttons.
     */
    private void includeNativeUtm(ResolveInfo info, Intent intent) {
        // Append UTM tracking parameters for the chosen app to the shared text
        intent.putExtra(Intent.EXTRA_TEXT,
                intent.getStringExtra(Intent.EXTRA_TEXT)
                        .concat(String.format(UTM_TAG_LINK_APPENDIX_SOURCE, SocialChannel.getUtmSourceFromAppPackage(info
                                .activityInfo.packageName)))
                        .concat(UTM_TAG_LINK_APPENDIX_MEDIUM)
                        .concat(UTM_TAG_LINK_APPENDIX_CONTENT)
                        .concat(UTM_TAG_LINK_APPENDIX_CAMPAIGN)
        );
    }

    /**
     * Reuses the system select_dialog_item row and puts each app's icon to the left of its label
     * in text1.
     */
    private class ArrayAdapterWithIcon extends ArrayAdapter<ResolveInfo> {
        private final PackageManager packageManager;

        ArrayAdapterWithIcon(Context context, List<ResolveInfo> activities) {
            // A null list becomes an empty one, so the adapter never wraps null.
            super(context, android.R.layout.select_dialog_item, activities == null ? new ArrayList<ResolveInfo>() : activities );
            packageManager = context.getPackageManager();
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            final ResolveInfo info = getItem(position);
            final TextView tv = (TextView) view.findViewById(android.R.id.text1);
            tv.setCompoundDrawablesWithIntrinsicBounds(info.loadIcon(packageManager), null, null, null);
            // 12dp is converted to pixels for the screen density, e.g. 24px at density 2.0.
            tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources()
                    .getDisplayMetrics()));
            tv.setText(info.loadLabel(packageManager).toString());
            return view;
        }
    }

}
