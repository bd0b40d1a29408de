package nl.brisabex.android.activity

import unnamed.SearchMenuController

/**
 * The toolbar menu of the app's screens under the name its screens use: the search item with its
 * search field, as [SearchMenuController] builds it.
 */
class MpMenuController : SearchMenuController()
