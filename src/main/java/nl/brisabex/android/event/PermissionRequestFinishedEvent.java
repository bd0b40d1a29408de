/*
 * Event reporting the end of a permission request: the request code is fixed by the constructor,
 * while the grant results array is attached later through a chained setter and is null until then.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class PermissionRequestFinishedEvent extends MpEvent {
    private int requestedPermission;
    private int[] grantResults;

    public PermissionRequestFinishedEvent(int requestedPermission) {
        this.requestedPermission = requestedPermission;
    }

    public int requestCode() {
        return requestedPermission;
    }

    public int[] getResults() {
        return grantResults;
    }

    public PermissionRequestFinishedEvent setResults(int[] grantResults) {
        this.grantResults = grantResults;
        return this;
    }
}
