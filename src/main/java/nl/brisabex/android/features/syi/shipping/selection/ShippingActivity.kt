/*
 * Lets the user choose a shipping option, a shipping method and a shipping cost for the form held
 * in Syi2Model. onCreateWithDiReady closes the screen if the form has no shipping data. Otherwise
 * it observes three view states from ShippingViewModel and shows each in its widget, together with
 * a listener that writes the user's choices back to syiModel. Choosing the "POSTNL" method or
 * clicking a PostNL product opens the PostNL catalog for a result. An OK result with request code
 * 126 closes this screen, and so does the OK button.
 */
package nl.brisabex.android.features.syi.shipping.selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.evtetec.core.designsystem.ButtonsPanel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import nl.brisabex.android.datamodel.ShippingDetails
import nl.brisabex.android.features.syi.Router
import nl.brisabex.android.features.syi.Syi2DiActivity
import nl.brisabex.android.features.syi.Syi2Form
import nl.brisabex.android.features.syi.Syi2Model
import nl.brisabex.android.features.syi.di.inject
import nl.brisabex.android.features.syi.ga.SyiTracker
import nl.brisabex.android.mpapi.postnl.PostNLProduct
import nl.brisabex.android.syi.R
import nl.brisabex.android.utils.FindById

class ShippingActivity : Syi2DiActivity() {

    private val syiModel: Syi2Model by inject { syiModel }
    private val router: Router by inject { router }
    private val gaTracker: SyiTracker by inject { gaTracker }

    // Lazily fetches the view model from the activity's store, using the shipping factory.
    private val viewModel: ShippingViewModel by object : ReadOnlyProperty<FragmentActivity, ShippingViewModel> {
        // Holds the first lookup so that later reads skip the provider. The store hands back the
        // same instance anyway, so the view model survives configuration changes.
        private var cached: ShippingViewModel? = null

        // The first read needs the activity's viewModelStore. Here that read happens in
        // onCreateWithDiReady.
        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): ShippingViewModel {
            if (cached == null) {
                cached = ViewModelProvider(thisRef.viewModelStore, ShippingViewModel.FACTORY)
                    .get(ShippingViewModel::class.java)
            }
            return cached!!
        }
    }

    private val shippingOptionsWidget: ShippingOptionsWidget by FindById.id(R.id.shippingOptionsWidget)
    private val shippingMethodsWidget: ShippingMethodsWidget by FindById.id(R.id.shippingMethodsWidget)
    private val shippingCostWidget: ShippingCostWidget by FindById.id(R.id.shippingCostWidget)

    private val shippingOptionsListener = object : ShippingOptionsWidget.Listener {
        override fun onShippingOptionSelected(option: Syi2Form.ShippingAttribute.Value) {
            // Only the option's key is stored in the model, not the whole value.
            syiModel.setShippingOption(option.key)
        }
    }

    private val shippingMethodsListener = object : ShippingMethodsWidget.Listener {
        override fun onShippingMethodSelected(method: String) {
            syiModel.setShippingMethod(method)

            // This is an exact string match. Any other method is only saved, and no catalog is
            // opened.
            if (method == "POSTNL") {
                gaTracker.postNlBegin()
                gaTracker.postNlSelect()
                // The catalog is opened for a result, so its outcome arrives in onActivityResult.
                router.openPostNlCatalogForResult(this@ShippingActivity)
            }
        }
    }

    private val shippingCostListener = object : ShippingCostWidget.Listener {
        override fun onShippingCostSet(priceInCents: Int) {
            syiModel.setShippingDetails(ShippingDetails(priceInCents))
        }

        // The product argument is ignored, so clicking any product reopens the catalog.
        override fun onPostNlProductClick(product: PostNLProduct) {
            router.openPostNlCatalogForResult(this@ShippingActivity)
        }
    }

    private val buttonsListener = object : ButtonsPanel.Listener {
        override fun onPrimaryButtonClick(tag: Any?) {
            finish()
        }

        // The secondary button is set to GONE below, so this handler does nothing.
        override fun onSecondaryButtonClick(tag: Any?) {
        }
    }

    override fun hasSearchInToolbar(): Boolean = false
    override fun shouldShowNavigationDrawer(): Boolean = false
    override fun hasUpNavigation(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes and cancelled results leave the screen open. super is called in
        // every case.
        if (requestCode == 126 && resultCode == Activity.RESULT_OK) {
            // The started screen returned successfully, close this screen.
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateWithDiReady(savedInstanceState: Bundle?) {
        // The content view is set before the early return, so the layout exists even when the
        // screen finishes right away.
        setContentView(R.layout.shipping_activity)

        // This is true when the form is null or its shipping is null. The return skips the
        // observers, so no widget is ever shown.
        if (syiModel.form?.shipping == null) {
            // Close this screen when the form has no shipping information.
            finish()
            return
        }

        // The activity is the lifecycle owner, so updates stop after it is destroyed. Each new
        // view state re-shows its widget with the same listener.
        viewModel.run {
            shippingOptionsState.observe(this@ShippingActivity) { viewState ->
                shippingOptionsWidget.show(viewState, shippingOptionsListener)
            }
            shippingMethodsState.observe(this@ShippingActivity) { viewState ->
                shippingMethodsWidget.show(viewState, shippingMethodsListener)
            }
            shippingCostState.observe(this@ShippingActivity) { viewState ->
                shippingCostWidget.show(viewState, shippingCostListener)
            }
        }

        // Only the primary OK button is shown, and it is always enabled.
        val buttonsState = ButtonsPanel.ViewState(
            primaryButtonViewState = ButtonsPanel.ViewState.ButtonViewState(isEnabled = true, text = getString(R.string.ok)),
            secondaryButtonViewState = ButtonsPanel.ViewState.ButtonViewState.GONE
        )
        // buttonsWidget is not declared in this class; it comes from the activity's superclass.
        buttonsWidget.show(buttonsState, buttonsListener)
    }
}
