/*
 * Holds the Java-serializable form data response and its nested shipping attribute types. In the
 * response, all fields default to null except isPaid, which is false, and warnings, which is an
 * empty list.
 */
package nl.brisabex.android.features.placing.newsyi.bundles

import java.io.Serializable
import nl.brisabex.android.datamodel.DisplayAttribute
import nl.brisabex.android.datamodel.Features

class SyiFormDataRepo {
    class SyiFormDataResponse : Serializable {
        @JvmField
        var locales: List<String>? = null
        var bundles: List<SyiBundle>? = null
        var legalText: LegalText? = null
        @JvmField
        var isPaid = false
        var shipping: ShippingAttribute? = null
        var features : Features? = null
        var warnings : List<Warning> = listOf()
        var categoryId : Int? = null
        var syiAttributes: List<DisplayAttribute>? = null

        class Warning : Serializable {
            var message : String? = null
        }
    }

    class ShippingAttribute : Serializable {
        var id: String? = null
        var name: String? = null
        var supportedValues: List<Value>? = null

        /**
         * Adds a shippingInfoRequired flag, false by default, to the inherited display value
         * fields.
         */
        class Value : DisplayAttribute.Value() {
            var shippingInfoRequired = false
        }
    }
}
