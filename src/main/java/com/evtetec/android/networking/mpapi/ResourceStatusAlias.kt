package com.evtetec.android.networking.mpapi

/**
 * ResourceStatus lives in com.evtetec.android.core.datamodel.resource; this name keeps the networking importers working.
 */
typealias ResourceStatus = com.evtetec.android.core.datamodel.resource.ResourceStatus
