package com.evtetec.android.networking

/**
 * Resource lives in com.evtetec.android.core.datamodel.resource; this name keeps the networking importers working.
 */
typealias Resource<T> = com.evtetec.android.core.datamodel.resource.Resource<T>
