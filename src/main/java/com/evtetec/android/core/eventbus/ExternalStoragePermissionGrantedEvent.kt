/*
 * Event reporting whether a permission was granted, together with a permission code, both set
 * through chainable setters.
 */
package com.evtetec.android.core.eventbus

class ExternalStoragePermissionGrantedEvent : MpEvent() {

    /**
     * Stays false, with code 0, until the setters are called.
     */
    private var isGranted: Boolean = false

    fun isGranted(): Boolean = isGranted

    fun setGranted(granted: Boolean): ExternalStoragePermissionGrantedEvent {
        this.isGranted = granted
        return this
    }

    private var permissionCode: Int = 0

    fun getPermissionCode(): Int = permissionCode

    fun setPermissionCode(permissionCode: Int): ExternalStoragePermissionGrantedEvent {
        this.permissionCode = permissionCode
        return this
    }
}
