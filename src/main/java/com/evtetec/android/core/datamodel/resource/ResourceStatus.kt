/*
 * The three states a loaded resource can be in.
 */
package com.evtetec.android.core.datamodel.resource

enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
