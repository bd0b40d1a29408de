/*
 * Lets the user enter an address using a map plus street and place fields, and returns the chosen
 * address to the caller as an activity result. The view model holds the state, and onCreate
 * subscribes to its LiveData so that each change goes to the view controller, the geocode
 * controller or the map controller. Device locations come in through setCurrentLocation and go
 * back into the view model as Coordinates. Geocoding results come in as EventBus events and are
 * passed to the geocode controller. Location listening runs from onStart to onStop, and the map
 * counts as ready only once getMapAsync has called back.
 */
package com.evtetec.android.feature.address.input

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.evtetec.android.core.ui.ext.gone
import com.evtetec.android.core.ui.ext.visible
import unnamed.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.core.datamodel.UserAddress
import com.evtetec.android.core.datamodel.resource.ResourceStatus
import com.evtetec.android.core.utils.geocoding.GeocodeResultCache
import com.evtetec.android.core.utils.geocoding.GeocodeResultEvent
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.inject
import unnamed.AddressR
import unnamed.BaseActivity
import unnamed.CommonR
import unnamed.CurrentLocation
import unnamed.LocationListenerHolder
import unnamed.MapViewController
import unnamed.MyAddressBinding
import unnamed.AddressInputViewModel
import unnamed.AddressInputViewModelFactory

class AddressInputActivity :
    BaseActivity(),
    OnMapReadyCallback,
    CurrentLocation.Callback {

    private lateinit var viewModel: AddressInputViewModel
    private lateinit var binding: MyAddressBinding
    private lateinit var addressViewController: CreateAddressViewController
    private lateinit var geocodeController: CreateAddressGeocodeController

    /**
     * Taken from a shared holder when the activity is constructed; the same listener is used for
     * starting, stopping and fetching the last location.
     */
    private val currentLocationListener: CurrentLocation.Listener =
        LocationListenerHolder.getCurrentLocationListener().currentLocationListener

    /**
     * Its map stays null until onMapReady assigns it, and initViews checks that to decide whether
     * to request the map.
     */
    private val mapViewController = MapViewController(this)

    /**
     * The injected function is handed to the geocode controller without being called here.
     */
    private val getGeocodeController: (() -> GeocodeResultCache) by inject()

    private fun getProgress(binding: MyAddressBinding): View {
        return binding.progressIndicator.root
    }

    private fun initViews() {
        addressViewController.setViews()
        // Requests the map asynchronously only when no map is attached yet; onMapReady fills it in
        // later.
        if (mapViewController.map == null) {
            val mapFragment =
                supportFragmentManager.findFragmentById(AddressR.id.myAddressMapView) as SupportMapFragment
            mapFragment.getMapAsync(this)
        }
    }

    private fun onAddressShareFailed() {
        showError(null)
    }

    private fun onAddressSharedSuccessfully(sharedAddress: UserAddress?) {
        val resultData = Intent()
        // The caller reads the selected address under this key, and the value stored here may be
        // null.
        resultData.putExtra("horizon.address.selected.address", sharedAddress)
        setResult(Activity.RESULT_OK, resultData)
        finishSelf()
    }

    private fun setAddressSuggestion(street: String?, city: String?) {
        binding.streetNameView.setText(street ?: "")
        binding.placeNameView.setText(city ?: "")
    }

    private fun showError(errorMessage: String?) {
        // A null message falls back to the generic error text, which is why onAddressShareFailed
        // passes null.
        val message = errorMessage ?: getString(CommonR.string.somethingWentWrong)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun startListeningToLocationChangesIfAllowed() {
        // The view model decides whether listening is allowed; if it is not, nothing starts here,
        // but onStop still calls stopListening.
        if (viewModel.canListenToLocationChanges()) {
            currentLocationListener.startListening(this)
        }
    }

    private fun stopListeningToLocationChanges() {
        currentLocationListener.stopListening()
    }

    private fun finishSelf() {
        finish()
        // Applied after finish so the screen slides down while the previous one stays in place.
        overridePendingTransition(CommonR.anim.stay, CommonR.anim.slide_down_out)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the location request
            16 -> when (resultCode) {
                // Any result code other than OK or CANCELED closes the screen without setting a
                // result.
                Activity.RESULT_OK -> {
                    currentLocationListener.fetchLastLocation()
                }
                Activity.RESULT_CANCELED -> {
                    viewModel.locationRequestCancelled()
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(
            this,
            AddressInputViewModelFactory(),
        )[AddressInputViewModel::class.java]
        addressViewController = CreateAddressViewController(binding, viewModel)
        geocodeController = CreateAddressGeocodeController(binding, viewModel, getGeocodeController)

        // Marks the map as not ready before any observers are attached; onMapReady later sets it
        // to true.
        viewModel.setMapReady(false)

        viewModel.updateLocationInMap.observe(this) {
            // Null values are ignored, so the map is moved only for a real location.
            if (it == null) return@observe
            mapViewController.setLocationInMap(it)
        }

        viewModel.updateAddressFieldsFromLocation.observe(this) {
            if (it != null) {
                // Reverse geocoding: the coordinates are turned into address field values.
                geocodeController.fetchAddressFieldsFromCoordinates(it.latitude, it.longitude)
            }
        }

        viewModel.showMap.observe(this) {
            // A null value counts as false and hides the map.
            addressViewController.showMap(it == true)
        }

        viewModel.stopListeningToLocationChanges.observe(this) {
            // Only an explicit true stops listening; false or null leaves it running.
            if (it == true) stopListeningToLocationChanges()
        }

        viewModel.refreshCoordinatesFromAddress.observe(this) {
            if (it == null) return@observe
            // Forward geocoding: the typed address string is turned into coordinates.
            geocodeController.fetchCoordinatesFromAddressStr(it)
        }

        // LOADING clears both fields and shows the spinner. ERROR puts the error message into the
        // street field. SUCCESS fills street and city, and any null becomes an empty string.
        viewModel.addressSuggestion.observe(this) { result ->
            result?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        setAddressSuggestion("", "")
                        getProgress(binding).visible()
                    }
                    ResourceStatus.ERROR -> {
                        setAddressSuggestion(it.message, "")
                        getProgress(binding).gone()
                    }
                    ResourceStatus.SUCCESS -> {
                        val data = it.data
                        setAddressSuggestion(data?.street, data?.city)
                        getProgress(binding).gone()
                    }
                }
            }
        }

        viewModel.userAddressPosted.observe(this) { result ->
            result?.let {
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        getProgress(binding).visible()
                    }
                    ResourceStatus.ERROR -> {
                        getProgress(binding).gone()
                        // Shows the server message when there is one, and the generic text
                        // otherwise.
                        if (it.message != null) showError(it.message) else onAddressShareFailed()
                    }
                    ResourceStatus.SUCCESS -> {
                        getProgress(binding).gone()
                        // Success closes the screen with RESULT_OK and the posted address.
                        onAddressSharedSuccessfully(it.data)
                    }
                }
            }
        }

        // A null value counts as false, so confirm stays disabled until the view model emits true.
        viewModel.enableSubmit.observe(this) { enable ->
            binding.confirmAction.isEnabled = enable == true
        }

        initViews()
    }

    /**
     * By the greenrobot EventBus naming convention, this method receives events on the main
     * thread.
     */
    fun onEventMainThread(event: GeocodeResultEvent) {
        geocodeController.onGeocodeReceived(event)
        // Removing the sticky event after handling it stops it from being delivered again to a
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapViewController.map = googleMap
        viewModel.setMapReady(true)
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            // Location permission request: fetch the location once any permission was granted
            222 -> {
                // Stops at the first granted entry, so the last location is fetched at most once.
                // If nothing was granted, or grantResults is empty, nothing happens.
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) continue
                    currentLocationListener.fetchLastLocation()
                    return
                }
            }
        }
    }

    override fun onStart() {
        // Listening starts before the base class onStart runs, and onStop stops it without
        // checking anything.
        startListeningToLocationChangesIfAllowed()
        super.onStart()
    }

    override fun onStop() {
        stopListeningToLocationChanges()
        super.onStop()
    }

    override fun setCurrentLocation(location: Location?) {
        // A null location is ignored. For example, latitude 52.1 and longitude 4.3 become
        // Coordinates(52.1, 4.3), which is passed to the view model.
        location?.let {
            viewModel.setLastKnownLocation(Coordinates(it.latitude, it.longitude))
        }
    }

    override fun setToolBar() {
        super.setToolBar()

        supportActionBar?.title = getString(CommonR.string.myAddress)

        toolbar?.setNavigationIcon(CommonR.drawable.back_material)
        // The back arrow uses closeSelf rather than finishSelf, so no result is set here.
        toolbar?.setNavigationOnClickListener { closeSelf() }
    }
}
