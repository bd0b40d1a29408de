/*
 * Base activity that hands its options menu to an injected MenuController and sends create, resume
 * and destroy to a ConsentViewModel as actions. Subclasses adjust behaviour by overriding the open
 * hooks for menu resource, toolbar search, up navigation and navigation drawer. The toolbar title
 * and subtitle views are read from private fields by reflection. Reflection returns null when the
 * class name or the field does not match.
 */
package com.evtetec.android.core.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.evtetec.android.core.ui.dialog.InfoDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.evtetec.android.core.ui.R as AppResourceIds
import com.evtetec.android.core.ui.viewmodel.ConsentViewModel
import com.evtetec.android.core.ui.activity.MenuController

/**
 * It's discouraged to use this activity as a base for any new activity, instead we recommend that you use [MpFragmentActivity]
 */
@Deprecated("Not really deprecated, but this should not be used directly. MpFragmentActivity should still be used")
open class HzFragmentActivity : LocaleAwareActivity() {

    val menuController: MenuController by inject()
    /**
     * Only subclasses can change this flag. Its current value goes to the consent view model on
     * every resume.
     */
    protected var isActivityRedirecting = false

    private val consentViewModel: ConsentViewModel by viewModel()

    /**
     * Reads the given view member from the toolbar via reflection, if the view is a `widget.Toolbar`.
     */
    private fun getToolbarItem(toolbar: View, viewMember: String): View? =
        if (!toolbar.javaClass.name.endsWith("widget.Toolbar")) {
            // Any class whose name ends in widget.Toolbar passes, such as android.widget.Toolbar
            // or androidx.appcompat.widget.Toolbar. Other names give null.
            null
        } else {
            reflectiveRead(toolbar, viewMember)
        }

    private fun <T> reflectiveRead(instance: Any, member: String): T? {
        return try {
            // getDeclaredField only sees fields declared on the runtime class itself, not its
            // superclasses. A missing field throws, and the catch returns null.
            val field = instance.javaClass.getDeclaredField(member)
            field.isAccessible = true // you can now access the field!
            // The cast to T is unchecked, so a type mismatch surfaces at the caller rather than in
            // this catch.
            field.get(instance) as T
        } catch (e: Exception) {
            null
        }
    }

    protected open val menuResource = AppResourceIds.menu.app_menu
    open fun hasSearchInToolbar() = true
    protected open fun hasUpNavigation() = false
    protected open fun willProvideOwnContentFrame() = false
    protected open fun shouldUseTenantFontForToolbar() = true
    protected open fun shouldShowNavigationDrawer() = true
    open fun getMatchingNavigationDrawerItem(): Any? = null
    open fun getToolbarTitle(root: View) = getToolbarItem(root, "mTitleTextView")
    open fun getToolbarSubTitle(root: View) = getToolbarItem(root, "mSubtitleTextView")
    open fun showInfoDialogWithTagAsText(view: View) {
        // Only a CharSequence tag opens the dialog. A null tag or a tag of any other type does
        // nothing.
        if (view.tag != null && view.tag is CharSequence?) {
            InfoDialogFragment.showWithMessage(view.tag.toString(), this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The consent view model is created only after the base activity has finished its own
        // setup.
        consentViewModel.perform(ConsentViewModel.Action.Create(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean =
        menuController.onCreateOptionsMenu(menuInflater, menu, this, menuResource)

    /**
     * The controller is told first, then the default preparation runs and its result is returned.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menuController.onPrepareOptionsMenu()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroy is sent after the base activity has torn itself down.
        consentViewModel.perform(ConsentViewModel.Action.Destroy)
    }

    override fun onResume() {
        super.onResume()
        consentViewModel.perform(ConsentViewModel.Action.Resume(isActivityRedirecting))
    }
}
