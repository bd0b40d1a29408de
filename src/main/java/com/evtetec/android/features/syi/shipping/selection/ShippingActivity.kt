/*
 * Lets the user pick shipping for the form held by syiModel. Three widgets render states observed
 * from ShippingViewModel, and their listeners write each choice back into syiModel right away.
 * Choosing the "POSTNL" method, or tapping a PostNL product, opens the PostNL catalog through the
 * router, and a successful catalog result closes the screen, as does the OK button. If the form
 * has no shipping section, the activity finishes right after setting its content view, before any
 * observer or button is set up.
 */
package com.evtetec.android.features.syi.shipping.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import nl.brisabex.android.utils.FindById.Companion.id
import com.evtetec.android.feature.syi.R
import com.evtetec.android.features.syi.Router
import com.evtetec.android.features.syi.Syi2DiActivity
import com.evtetec.android.features.syi.Syi2Form
import com.evtetec.android.features.syi.di.inject
import com.evtetec.core.designsystem.ButtonsPanel
import com.evtetec.core.designsystem.ButtonsPanel.ViewState.ButtonViewState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.mpapi.postnl.PostNLProduct

internal class ShippingActivity : Syi2DiActivity() {


    private val shippingOptionsWidget: ShippingOptionsWidget by id(R.id.shippingOptionsWidget)
    private val shippingMethodsWidget: ShippingMethodsWidget by id(R.id.shippingMethodsWidget)
    private val shippingCostWidget: ShippingCostWidget by id(R.id.shippingCostWidget)


    /**
     * Read only in onCreateWithDiReady and in the listeners below, which are reached only after DI
     * is ready.
     */
    private val syiModel by inject { syiModel }
    private val router by inject { router }
    private val gaTracker by inject { gaTracker }

    override fun hasUpNavigation(): Boolean = true

    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasSearchInToolbar(): Boolean = false


    // View model is created lazily from the activity's store and cached after the first access
    private val viewModel: ShippingViewModel by object : ReadOnlyProperty<FragmentActivity, ShippingViewModel> {
        // Keeps the provider result, so later reads skip building a ViewModelProvider; the store
        // returns the same instance for the same class anyway.
        private var cached: ShippingViewModel? = null

        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): ShippingViewModel {
            if (cached == null) {
                cached = ViewModelProvider(thisRef.viewModelStore, ShippingViewModel.FACTORY)
                    .get(ShippingViewModel::class.java)
            }
            return cached!!
        }
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {

        setContentView(R.layout.shipping_activity)

        // Guard: there is no shipping section to edit, so the screen closes before observers are
        // registered and the OK button is shown.
        if (syiModel.form?.shipping == null) {
            // Nothing to do here.
            finish()
            return
        }

        // Every emission re-renders the widget with the same listener; observing with this
        // activity ties the updates to its lifecycle.
        viewModel.shippingOptionsState.observe(this) {
            shippingOptionsWidget.show(it, shippingOptionsListener)
        }
        viewModel.shippingMethodsState.observe(this) {
            shippingMethodsWidget.show(it, shippingMethodsListener)
        }
        viewModel.shippingCostState.observe(this) {
            shippingCostWidget.show(it, shippingCostListener)
        }

        // Only the primary OK button is shown, and it is enabled; the secondary button is GONE.
        buttonsWidget.show(ButtonsPanel.ViewState(ButtonViewState(true, getString(R.string.ok)), ButtonViewState.GONE), buttonsListener)
    }

    private val shippingOptionsListener : ShippingOptionsWidget.Listener = object: ShippingOptionsWidget.Listener {
        override fun onShippingOptionSelected(option: Syi2Form.ShippingAttribute.Value) {
            syiModel.setShippingOption(option.key)
        }
    }

    private val shippingMethodsListener = object: ShippingMethodsWidget.Listener {
        override fun onShippingMethodSelected(method: String) {
            syiModel.setShippingMethod(method)
            // Only the exact key "POSTNL" triggers tracking and the catalog; any other method is
            // only stored. Both tracking events fire before the catalog opens.
            if (method == "POSTNL") {
                gaTracker.postNlBegin()
                gaTracker.postNlSelect()

                router.openPostNlCatalogForResult(this@ShippingActivity)
            }
        }
    }

    private val shippingCostListener = object: ShippingCostWidget.Listener {
        override fun onShippingCostSet(priceInCents: Int) {
            // Each price change replaces the shipping details with a new ShippingDetails that
            // holds only the price in cents.
            syiModel.setShippingDetails(ShippingDetails(priceInCents))
        }

        override fun onPostNlProductClick(product: PostNLProduct) {
            // The clicked product is not passed on; the catalog is opened again for a new choice.
            router.openPostNlCatalogForResult(this@ShippingActivity)
        }
    }

    private val buttonsListener = object: ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            // OK only closes the screen, because every choice was already written to syiModel when
            // it was made.
            finish()
        }

        override fun onSecondaryButtonClick(tag: Any?) {}
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful result for request code 126 (Router.REQUEST_CODE_POSTNL_CATALOG) also closes
        // this screen. super still sees every result.
        if (requestCode == Router.REQUEST_CODE_POSTNL_CATALOG && resultCode == Activity.RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
