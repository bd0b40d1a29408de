/*
 * Event carrying an integer permission code fixed at construction; with no setter, it cannot be
 * changed afterward.
 */
package nl.brisabex.android.event;

import com.evtetec.android.core.eventbus.MpEvent;

public class NeedsRequestPermissionEvent extends MpEvent {
    private int permissionCode;

    public NeedsRequestPermissionEvent(int permissionCode) {
        this.permissionCode = permissionCode;
    }

    public int getPermissionCode() {
        return permissionCode;
    }
}
