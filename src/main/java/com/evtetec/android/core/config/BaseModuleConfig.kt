/*
 * Abstract base that holds three providers, which subclasses read through protected properties.
 */
package com.evtetec.android.core.config

abstract class BaseModuleConfig(
    protected val remoteFlagsProvider: RemoteFlagsProvider,
    protected val tenantInfoProvider: TenantInfoProvider,
    protected val remoteValuesProvider: RemoteValuesProvider,
)
