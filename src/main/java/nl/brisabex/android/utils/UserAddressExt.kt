/*
 * Formats a user address for display: the name and, when not blank, the company go above the
 * two-line address, and with neither present only the address lines remain.
 */
package nl.brisabex.android.utils

import nl.brisabex.android.datamodel.UserAddress

fun UserAddress.multiLine(): String =
        if (!company.isNullOrBlank() || !userName.isNullOrBlank()) {
            if (company.isNullOrBlank()) {
                """
                |$userName
                |${twoLineAddress()}
                """
            } else {
                """
                |$userName
                |$company
                |${twoLineAddress()}
                """
            }.trimMargin()
        } else {
            twoLineAddress()
        }
