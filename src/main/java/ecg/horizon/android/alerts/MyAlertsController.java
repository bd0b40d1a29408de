package ecg.horizon.android.alerts;

import de.greenrobot.event.EventBus;

import ecg.horizon.android.alerts.api.AlertsBffApiImpl;
import ecg.horizon.android.alerts.datamodel.Alert;
import ecg.horizon.android.alerts.datamodel.Alerts;
import ecg.horizon.android.alerts.event.AlertsDeleteFailedEvent;

import java.util.ArrayList;
import java.util.List;

import nl.brisabex.android.datamodel.MpDataModel;
import nl.brisabex.android.datamodel.MpSettings;
import com.evtetec.android.base.utils.badging.BadgeType;
import unnamed.Badger;

/**
 * Holds the alerts in API page order. It registers itself on the API so results and failed deletes
 * come back here.
 */
public class MyAlertsController {
    private final AlertsBffApiImpl mergedApi;
    private List<Alert> alerts = new ArrayList<>();

    private boolean allAlertsLoaded = false;
    public static final String ON_PAGE_LOAD = "onPageLoad";
    public static final int ITEM_LIMIT = 10;

    public MyAlertsController(AlertsBffApiImpl mergedApi) {
        this.mergedApi = mergedApi;
        this.mergedApi.myAlertsController = this;

        // observeForever is not tied to a lifecycle, so this observer stays registered. A null or
        // empty user id is treated as a logout.
        MpSettings.getCurrentUserIdLiveData().observeForever(userId -> {
            if (userId == null || userId.isEmpty()) {
                handleLogout();
            }
        });
    }

    /**
     * Ascending by date, the reverse of the adapter's order: the alert goes before the first later
     * one. A matching id is caught only before that point.
     */
    private void insertBasedOnDate(Alert alert) {
        for (int i = 0; i < alerts.size(); i++) {
            if (alerts.get(i).creationDate.after(alert.creationDate)) {
                alerts.add(i, alert);
                return;
            }
            if (alerts.get(i).id.equals(alert.id)) {
                return;
            }
        }
        alerts.add(alert);
    }

    private boolean isUnknownAlert(Alert alert) {
        boolean hasActions = alert.actions != null && !alert.actions.isEmpty();
        // True when neither a primary nor a click-through action exists.
        boolean hasPrimaryAction = alert.getPrimaryAction() == null && alert.getClickThroughAction() == null;

        return hasActions && hasPrimaryAction;
    }

    private void removeUnknownData(Alerts alertsResult) {
        if (alertsResult != null && alertsResult.alertList != null) {
            // Iterating backwards means removing by index never skips the next element.
            for (int i = alertsResult.alertList.size() - 1; i >= 0; i--) {
                if (isUnknownAlert(alertsResult.alertList.get(i))) {
                    if (!alertsResult.alertList.get(i).read) {
                        // Keeps the badge count in step with what remains.
                        alertsResult.unreadAlertsCount--;
                    }
                    alertsResult.alertList.remove(i);
                }
            }
        }
    }

    public void deleteAlert(Alert alertToDelete) {
        List<Alert> alertsToDelete = new ArrayList<>();
        alertsToDelete.add(alertToDelete);
        deleteAlerts(alertsToDelete);
    }

    public void deleteAlerts(List<Alert> alertsToDelete) {
        if (alertsToDelete != null) {
            // Removed locally before the API call, and deleteFailedForItems reinserts any that
            // fail.
            alerts.removeAll(alertsToDelete);
            mergedApi.deleteAlerts(alertsToDelete);
        }
    }

    public void deleteFailedForItems(List<Alert> failedAlerts) {
        for (Alert alert : failedAlerts) {
            insertBasedOnDate(alert);
        }
        // Posted after reinsertion so listeners see the restored list.
        EventBus.getDefault().post(new AlertsDeleteFailedEvent(failedAlerts));
    }

    public List<Alert> getAlerts() {
        return alerts;
    }

    public void handleLogout() {
        if (alerts != null)
            alerts.clear();
        Badger.setCountAndBadge(BadgeType.ALERTS, 0);
    }

    public boolean isAllDataLoaded() {
        return allAlertsLoaded;
    }

    public void loadMoreAlerts() {
        if (MpDataModel.getInstance().isUserLoggedIn() && alerts != null && !alerts.isEmpty()) {
            // The id of the last alert held is the paging cursor.
            mergedApi.getMyAlerts(alerts.get(alerts.size() - 1).id);
        }
    }

    public void processAlerts(Alerts alertsResult, String nextKey) {
        // Measured before filtering: 10 raw alerts means more may follow, even if filtering leaves
        // fewer, while 9 means the end.
        allAlertsLoaded = alertsResult.alertList.size() < ITEM_LIMIT;
        removeUnknownData(alertsResult);

        // A page is appended only if its cursor is the id of the last alert held. Otherwise, as
        // with a null cursor, it replaces the list, and that list object becomes the one held
        // here.
        if (nextKey == null || alerts.isEmpty() || !alerts.get(alerts.size() - 1).id.equals(nextKey)) {
            alerts = alertsResult.alertList;
        } else {
            alerts.addAll(alertsResult.alertList);
        }

        // This is the unread count after unknown alerts were removed.
        Badger.setCountAndBadge(BadgeType.ALERTS, alertsResult.unreadAlertsCount);
        alertsResult.trackAvailableEvent(ON_PAGE_LOAD);
    }

    public void setAlerts(List<Alert> alerts) {
        this.alerts = alerts;
    }

    public void updateAlertsInBackground() {
        if (MpDataModel.getInstance().isUserLoggedIn()) {
            mergedApi.getMyAlerts(null);
        }
    }
}
