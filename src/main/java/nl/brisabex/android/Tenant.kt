/*
 * Gives the tenant name string resource through a held Context and declares the two tenant kinds.
 */
package nl.brisabex.android

import android.content.Context

class Tenant(private val context: Context) {

    enum class TenantType { MP, TWH }

    fun getTenantName(): String = context.getString(R.string.tenantName)
}
