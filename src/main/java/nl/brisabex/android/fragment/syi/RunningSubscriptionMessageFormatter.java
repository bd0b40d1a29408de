/*
 * Builds Dutch duration texts for running subscriptions. renewalMessage collects the distinct
 * durations in a sorted set and caps each at 28 days. It switches to weeks when every value is a
 * multiple of 7, then fills one of two string resources depending on whether one or several
 * periods remain; concatenate joins the numbers. formatPackageDuration formats a single
 * subscription, and the public containsWeekDurationsOnly lets callers choose its unit from
 * uncapped durations.
 */
package nl.brisabex.android.fragment.syi;

import java.util.List;
import java.util.TreeSet;

import nl.brisabex.android.MpApplication;
import nl.brisabex.android.R;
import nl.brisabex.android.datamodel.RunningSubscription;

public class RunningSubscriptionMessageFormatter {

    /**
     * Unit words are Dutch and placed after the number; the singular forms are used only for a
     * count of exactly 1.
     */
    private static final String DAY = "dag";
    private static final String WEEK = "week";
    private static final String DAYS = "dagen";
    private static final String WEEKS = "weken";

    public static boolean containsWeekDurationsOnly(List<RunningSubscription> runningSubscriptions) {
        TreeSet<Integer> durations = new TreeSet<Integer>();
        for (RunningSubscription runningSubscription: runningSubscriptions) {
            durations.add(runningSubscription.durationInDays);
        }
        return containsWeekDurationsOnly(durations);
    }

    public static String formatPackageDuration(RunningSubscription runningSubscription, boolean denominateInWeeks) {
        // In weeks the day count uses integer division, so 14 days gives "2 weken" but 10 days
        // gives "1 week"; a count of 1 day gives "1 dag".
        int currentDuration = denominateInWeeks ? runningSubscription.durationInDays/7 : runningSubscription.durationInDays;
        String denominator = currentDuration == 1 ? (denominateInWeeks ? WEEK : DAY) : (denominateInWeeks ? WEEKS : DAYS);

        return currentDuration + " " + denominator;
    }

    public static String renewalMessage(List<RunningSubscription> runningSubscriptions) {
        // Example: durations of 7, 14 and 30 days become the set {7, 14, 28}. All are multiples of
        // 7, so the set turns into {1, 2, 4} and the multiple-period text receives "1, 2 of 4
        // weken". An empty list also takes the multiple-period branch, with no numbers.
        TreeSet<Integer> durations = renewalDurationsFor(runningSubscriptions);
        boolean denominateInWeeks = containsWeekDurationsOnly(durations);
        if (denominateInWeeks) {
            durations = convertToWeeks(durations);
        }

        return (durations.size() == 1) ? messageForSingleRenewalPeriodWith(durations.iterator().next(), denominateInWeeks) :
                messageForMultipleRenewalPeriodsWith(durations, denominateInWeeks);
    }

    private static boolean containsWeekDurationsOnly(TreeSet<Integer> durations) {
        for (Integer duration: durations) {
            if(duration%7 != 0) {
                return false;
            }
        }
        return true;
    }

    private static TreeSet<Integer> renewalDurationsFor(List<RunningSubscription> runningSubscriptions) {
        TreeSet<Integer> durations = new TreeSet<Integer>();
        for (RunningSubscription runningSubscription: runningSubscriptions) {
            // Durations above 28 days count as 28, and the set merges equal values, so 30 and 60
            // days yield one entry.
            durations.add(Math.min(28, runningSubscription.durationInDays));
        }
        return durations;
    }

    private static String messageForSingleRenewalPeriodWith(int renewalDuration, boolean denominateInWeeks) {
        // A duration of 1 puts only the unit word into the format, while larger values get the
        // number followed by the plural unit.
        if (renewalDuration == 1) {
            String denominator = denominateInWeeks ? WEEK : DAY;
            String messageFormat = getString(R.string.runningSubscriptionsMessageBulletFirstSingleRenewalPeriod);
            return String.format(messageFormat, denominator);
        } else {
            String denominator = denominateInWeeks ? WEEKS : DAYS;
            String messageFormat = getString(R.string.runningSubscriptionsMessageBulletFirstSingleRenewalPeriod);
            return String.format(messageFormat, renewalDuration + " " + denominator);
        }
    }

    private static String messageForMultipleRenewalPeriodsWith(TreeSet<Integer> renewalDurationsInDays, boolean denominateInWeeks) {
        String denominator = denominateInWeeks ? WEEKS : DAYS;
        String renewalPeriodsConcatenated = concatenate(renewalDurationsInDays);

        String messageFormat = getString(R.string.runningSubscriptionsMessageBulletFirstMultipleRenewalPeriods);
        return String.format(messageFormat, renewalPeriodsConcatenated + " " + denominator);
    }

    private static TreeSet<Integer> convertToWeeks(TreeSet<Integer> renewalDurationsInDays) {
        TreeSet<Integer> renewalDurationsInWeeks = new TreeSet<Integer>();
        for (Integer duration:renewalDurationsInDays) {
            renewalDurationsInWeeks.add(duration/7);
        }
        return renewalDurationsInWeeks;
    }

    /**
     * Relies on the set's ascending order. With two or more values the last is joined with " of "
     * and the others with commas; a single value gets no separator.
     */
    private static String concatenate(TreeSet<Integer> renewalDurations) {
        String result = "";
        int i = 0;
        for (Integer renewalDuration: renewalDurations) {
            if (i == 0) {
                result += renewalDuration;
            } else if (i == renewalDurations.size()-1) {
                result += " of " + renewalDuration;
            } else {
                result += ", " + renewalDuration;
            }
            i++;
        }
        return result;
    }

    private static String getString(int textResId) {
        return MpApplication.getAppContext().getString(textResId);
    }
}
