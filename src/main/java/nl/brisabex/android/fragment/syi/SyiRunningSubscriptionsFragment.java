/*
 * Shows the running-subscription packages of the ad's cached category as a list of selectable
 * rows, each with its length in weeks, its price and its price per 4 weeks. The chosen package's
 * duration in days is written to dataModel.syiAdInProgress.runningSubscriptionPeriodInDays, which
 * is also read back to decide which row starts checked. Next does not advance straight away: it
 * opens a confirmation dialog. Only the positive answer calls showNextStep and sends the page view
 * and package-selection analytics; the negative answer does nothing.
 */
package nl.brisabex.android.fragment.syi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.MpCategory;
import nl.brisabex.android.datamodel.RunningSubscription;
import nl.brisabex.android.fragment.MpSyiFragment;
import nl.brisabex.android.fragment.dialog.DialogButtonListener;
import nl.brisabex.android.fragment.dialog.GenericDialogFragment;
import nl.brisabex.android.utils.PriceUtils;
import nl.brisabex.android.utils.analytics.GoogleAnalyticsUrlBuilder;
import nl.brisabex.android.utils.analytics.MpAnalyticsTracker;
import nl.brisabex.android.utils.analytics.PageType;

public class SyiRunningSubscriptionsFragment extends MpSyiFragment implements DialogButtonListener {

    /**
     * A float, so DAYS_IN_4_WEEKS / durationInDays divides in floating point: 28 / 14 gives 2.0,
     * and 28 / 30 gives about 0.933 rather than 0.
     */
    public static final float DAYS_IN_4_WEEKS = 4 * 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.runningSubscriptionsTitle);
    }

    /**
     * The pattern has four %s placeholders, the same shape as the accept URL built in
     * doPositiveClick.
     */
    @Override
    protected String getPageViewUrlPattern() {
        return "/SYI/SELECTPACKAGE/%s:%s/%s:%s";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.syi_running_subscriptions,
                container, false);
        init(mainView);
        return mainView;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * The wizard moves on only in doPositiveClick; an empty Bundle goes with the dialog because
     * neither answer handler reads one.
     */
    @Override
    protected void nextButtonPressed() {
        GenericDialogFragment.showWithMessage(R.string.runningSubscriptionsAgreeHeader, R.string.runningSubscriptionsAgreeMessage, R.string.runningSubscriptionsAgreeOkButton, R.string.cancel, getActivity(), new Bundle());
    }

    /**
     * Rebuilds the list from the category found in the cache by the ad's category id, and also
     * sets the intro text and the first bullet text.
     */
    private void init(View mainView) {
        LinearLayout container = (LinearLayout) mainView.findViewById(R.id.runningSubcriptionsContainer);
        // Clearing first means a second call does not add duplicate rows.
        container.removeAllViews();
        MpCategory category = MpApplication.categoryCache.getCachedCategory(dataModel.syiAdInProgress.getCategoryId());
        // With no packages the container stays empty, and the intro and bullet texts are left as
        // the layout has them.
        if (category.getRunningSubscriptions() == null || category.getRunningSubscriptions().isEmpty()) return;

        if (category.getRunningSubscriptions().size() == 1) {
            ((TextView)mainView.findViewById(R.id.runningSubcriptionsMessage)).setText(R.string.runningSubscriptionMessageSingle);
        } else {
            ((TextView)mainView.findViewById(R.id.runningSubcriptionsMessage)).setText(R.string.runningSubscriptionMessagePlural);
        }

        // Shared by every row's click listener, so a click can reset all the other rows.
        final ArrayList<LinearLayout> views = new ArrayList<LinearLayout>();
        for (final RunningSubscription runningSubscription : category.getRunningSubscriptions()) {

            // With attachToRoot true, inflate returns the container rather than the new row, so
            // the row is read back as the container's last child.
            getActivity().getLayoutInflater().inflate(R.layout.running_subscription_item, container, true);

            final LinearLayout item = (LinearLayout)container.getChildAt(container.getChildCount() - 1);
            // Integer division: 10 days gives 1 and the label "1 week", while 3 days gives 0 and
            // "0 weken".
            int weeks = runningSubscription.durationInDays / 7;
            String weeksString = weeks + " weken";
            if (weeks == 1) {
                weeksString = "1 week";
            }
            item.setContentDescription(weeksString);
            ((TextView) item.findViewById(R.id.durationWeeks)).setText(weeksString);
            ((TextView) item.findViewById(R.id.subscriptionCost)).setText(PriceUtils.centsToEuroString(runningSubscription.feeInCents));

            RadioButton radioButton = (RadioButton) item.findViewById(R.id.subscriptionRadiobutton);
            views.add(item);

            // Fee scaled to 28 days and truncated to whole cents, e.g. 1000 cents for 14 days
            // gives 2000, and 1000 cents for 30 days gives 933.
            int centsPer4Weeks = (int) (runningSubscription.feeInCents * (DAYS_IN_4_WEEKS / runningSubscription.durationInDays));
            ((TextView) item.findViewById(R.id.subscriptionCostExplanation)).setText(PriceUtils.centsToEuroString(centsPer4Weeks) + " per 4 weken");
            // Preselecting also stores the duration, so the model matches the checked row even if
            // the user never taps a row.
            if (isPreSelectedOption(runningSubscription)){
                item.setBackgroundResource(R.drawable.box_yellow_border_blue_thick);
                radioButton.setChecked(true);
                radioButton.setContentDescription("checked");
                dataModel.syiAdInProgress.runningSubscriptionPeriodInDays = runningSubscription.durationInDays;
            }

            // Acts as a radio group across rows: the tapped row is checked and highlighted and its
            // duration is saved, and every other row is unchecked and given the dark border.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (LinearLayout view : views) {
                        RadioButton radioButton = (RadioButton) view.findViewById(R.id.subscriptionRadiobutton);
                        if (v.equals(view)) {
                            radioButton.setChecked(true);
                            radioButton.setContentDescription("checked");
                            view.setBackgroundResource(R.drawable.box_yellow_border_blue_thick);
                            dataModel.syiAdInProgress.runningSubscriptionPeriodInDays = runningSubscription.durationInDays;
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setContentDescription("unchecked");
                            view.setBackgroundResource(R.drawable.border_dark);
                        }
                    }
                }
            });
        }

        setRunningSubscriptionMessage(mainView, category.getRunningSubscriptions());
    }

    /**
     * Builds the first bullet from the distinct week counts in ascending order, each capped at 4.
     */
    private void setRunningSubscriptionMessage(View mainView, List<RunningSubscription> runningSubscriptions) {
        String message;
        String weekConcat = "";
        TreeSet<Integer> weeks = new TreeSet<Integer>();
        for (int i = 0; i < runningSubscriptions.size(); i++) {
            // Durations of 7, 14 and 56 days give the set {1, 2, 4}, because 56 / 7 = 8 is capped
            // to 4.
            weeks.add(Math.min(4, runningSubscriptions.get(i).durationInDays / 7));
        }
        // A single distinct count of 1 uses the single-week text, and any other single count is
        // formatted into the other single text.
        if (weeks.size() == 1) {
            if (weeks.contains(1)) {
                message = MpApplication.getAppContext().getString(R.string.runningSubscriptionsMessageBulletFirstSingleWeek);
            } else {
                message = String.format(MpApplication.getAppContext().getString(R.string.runningSubscriptionsMessageBulletFirstSingle), weeks.iterator().next());
            }
        } else {
            // Joins the counts as "first, middle of last", so {1, 2, 4} becomes "1, 2 of 4" and
            // {1, 4} becomes "1 of 4".
            int count = 0;
            for (Integer nrOfWeeks : weeks) {
                if (count == 0) {
                    weekConcat += nrOfWeeks;
                } else if (count == weeks.size() -1) {
                    weekConcat += " of " + nrOfWeeks;
                } else {
                    weekConcat += ", " + nrOfWeeks;
                }
                count++;
            }
            message = String.format(MpApplication.getAppContext().getString(R.string.runningSubscriptionsMessageBulletFirstPlural), weekConcat);
        }

        ((TextView) mainView.findViewById(R.id.runningSubscriptionsMessageBulletFirst)).setText(message);
    }

    /**
     * With no saved period, the package flagged as default is chosen; otherwise the package whose
     * Integer duration equals the saved one is chosen.
     */
    public boolean isPreSelectedOption(RunningSubscription runningSubscription) {
        if (dataModel.syiAdInProgress.runningSubscriptionPeriodInDays == null) {
            return runningSubscription.defaultSubscription;
        } else {
            return runningSubscription.durationInDays.equals(dataModel.syiAdInProgress.runningSubscriptionPeriodInDays);
        }
    }

    /**
     * Handles the positive dialog answer: it advances the wizard first and then sends the page
     * view for the accepted package.
     */
    @Override
    public void doPositiveClick(Bundle bundle) {
        showNextStep();
        String pageViewUrl = GoogleAnalyticsUrlBuilder.buildSyiPageUrl("/SYI/SELECTPAYMENT_RS_ACCEPT/%s:%s/%s:%s", dataModel.syiAdInProgress.getCategoryId(), dataModel.syiAdInProgress.hasSelectedFeature());
        MpAnalyticsTracker.trackPageView(pageViewUrl, PageType.SYI);

        Integer duration = dataModel.syiAdInProgress.runningSubscriptionPeriodInDays;
        // The event is sent only for a positive saved duration and a category that is still in the
        // cache; its label is the duration in days.
        if (duration != null && duration > 0) {
            MpCategory category = MpApplication.categoryCache.getCachedCategory(dataModel.syiAdInProgress.getCategoryId());
            if (category != null) {
                MpAnalyticsTracker.trackEvent("SYI",
                        String.format("package_selection:%s:%s", category.getParentCategory().categoryId, category.categoryId),
                        "" + duration);
            }
        }
    }

    /**
     * Nothing happens on the negative answer, so the user stays on this step.
     */
    @Override
    public void doNegativeClick(Bundle bundle) {
    }
}
