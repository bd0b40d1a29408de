/*
 * Returns a category's SYI form data as LiveData by delegating to MergedApi, and defines the
 * Serializable response types it carries. The repo keeps only the api reference. ShippingAttribute
 * looks up a supported value by id.
 */
package nl.brisabex.android.activity.newsyi.bundles

import androidx.lifecycle.LiveData
import java.io.Serializable
import nl.brisabex.android.apis.MergedApi
import nl.brisabex.android.datamodel.DisplayAttribute
import nl.brisabex.android.datamodel.Features
import nl.brisabex.android.mpapi.Resource

/**
 * Provides the SYI form data from the MergedApi.
 */
open class SyiFormDataRepo(private val api: MergedApi) {

    /**
     * Returns the SYI form data for the given category as LiveData.
     */
    open fun getSyiFormDataForCategory(categoryId: Int): LiveData<Resource<SyiFormDataResponse>> {
        return api.getSyiFormLiveData(categoryId)
    }

    class SyiFormDataResponse: Serializable {
        var bundles: List<SyiBundle>? = null
        var categoryId: Int? = null
        var features: Features? = null
        var freemiumMessage: String? = null
        /**
         * Exposed to Java as a plain public field instead of getter and setter.
         */
        @JvmField
        var isPaid: Boolean = false
        var legalText: LegalText? = null
        var shipping: ShippingAttribute? = null
        var syiAttributes: List<DisplayAttribute>? = null
        /**
         * Never null, so warningMessages needs no null check.
         */
        var warnings: List<Warning> = emptyList()
            get() = field

        class Warning: Serializable {
            var message: String? = null
        }

        /**
         * Joins messages with "<br/>"; a null message becomes the text "null", and no warnings
         * give an empty string.
         */
        val warningMessages get(): String {
            return this.warnings.map {
                it.message
            }.joinToString("<br/>")
        }
    }

    class ShippingAttribute: Serializable {
        var id: String? = null
        var name: String? = null
        var supportedValues: List<ShippingAttribute.Value>? = null

        class Value: DisplayAttribute.Value() {
            var shippingInfoRequired: Boolean = false;
        }

        fun findValue(id: String?): Value? {
            // A null id returns null rather than matching values whose id is null.
            if (id == null) return null

            // With repeated ids the first match wins; a null list gives null.
            return this.supportedValues?.firstOrNull {
                stored -> stored.id == id
            }
        }

        fun findValueName(id: String?): String? {
            return this.findValue(id)?.name
        }
    }
}
