/*
 * Lists the supported carriers, each with a fixed string id.
 */
package com.evtetec.android.feature.syi.shipping.carrieroption

enum class Carriers(val id: String) {
    POSTNL("postnl"),
    DHL("dhl-nl"),
    DIY("diy"),
}
