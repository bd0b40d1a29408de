/*
 * Builds the tracking label as the title followed by "/Letter" or "/Package", depending on whether
 * it fits through a mailbox.
 */
package com.evtetec.android.features.syi.shipping.selection.postnlcatalog

import nl.brisabex.android.mpapi.postnl.PostNLProduct

internal fun PostNLProduct.getGaLabel() = title + "/" + fitsThroughMailbox().let { isMailBox ->
    if (isMailBox) "Letter" else "Package"
}
