/*
 * Collects an address on a screen with a map. Observers on the view model drive map moves,
 * geocoding in both directions, address suggestions, submission progress and the submit button. In
 * return, the activity feeds location fixes, map readiness and permission or settings results back
 * into the view model. Lazily built controllers share the inflated binding and the view model.
 * Location listening runs from onStart to onStop, or stops sooner when the view model asks. A
 * successful post hands the address back to the caller as a RESULT_OK extra and closes with a
 * slide-down animation.
 */
package nl.brisabex.android.address.input

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.evtetec.android.core.datamodel.Coordinates
import com.evtetec.android.networking.mpapi.ResourceStatus
import de.greenrobot.event.EventBus
import com.evtetec.android.feature.address.LocationPermissionUtils
import nl.brisabex.android.address.R
import nl.brisabex.android.address.databinding.MyAddressActivityBinding
import nl.brisabex.android.chat.LocationHandler
import nl.brisabex.android.datamodel.MpRequestCode
import nl.brisabex.android.datamodel.UserAddress
import nl.brisabex.android.event.GeocodeResultEvent
import nl.brisabex.android.fragment.MpFragmentOverlayActivity
import nl.brisabex.android.utils.gone
import nl.brisabex.android.utils.visible

class AddressInputActivity :
    MpFragmentOverlayActivity(),
    OnMapReadyCallback,
    LocationHandler.CurrentLocationCallback {

    /**
     * Created on first access through the factory; the provider keeps the same instance for this
     * activity, including across configuration changes.
     */
    private val viewModel: AddressInputViewModel by lazy {
        ViewModelProvider(this, AddressInputViewModelFactory())[AddressInputViewModel::class.java]
    }
    private val currentLocationListener = LocationPermissionUtils()

    private lateinit var binding: MyAddressActivityBinding
    /**
     * Its map stays null until onMapReady assigns the GoogleMap, and initViews uses that null to
     * decide whether to request the map.
     */
    private val mapViewController: LocationMapViewController by lazy { LocationMapViewController(this) }
    /**
     * Both controllers read binding when they are first built, so they must not be touched before
     * onCreate assigns it; earlier access throws because binding is lateinit.
     */
    private val addressViewController: CreateAddressViewController by lazy {
        CreateAddressViewController(
            binding = binding,
            viewModel = viewModel
        )
    }
    private val geocodeController: CreateAddressGeocodeController by lazy {
        CreateAddressGeocodeController(
            binding = binding,
            viewModel = viewModel
        )
    }

    /**
     * A getter rather than a stored value, so it reads the spinner from the binding only when
     * called, after onCreate.
     */
    private val progress: View get() = binding.progressIndicator.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyAddressActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A retained view model may still hold true from a previous instance, so readiness is
        // cleared here until this activity's map arrives in onMapReady.
        viewModel.setMapReady(false)

        // Null emissions are skipped, so the map moves only when real coordinates arrive.
        viewModel.updateLocationInMap.observe(this) { coordinates ->
            coordinates ?: return@observe
            mapViewController.setLocationInMap(coordinates)
        }
        // Reverse direction: coordinates become address fields through the geocode controller;
        // null is ignored.
        viewModel.updateAddressFieldsFromLocation.observe(this) { coordinates ->
            coordinates?.let { geocodeController.fetchAddressFieldsFromCoordinates(it.latitude, it.longitude) }
        }
        viewModel.showMap.observe(this) { showMap ->
            addressViewController.showMap(showMap == true)
        }
        viewModel.stopListeningToLocationChanges.observe(this) { stop ->
            if (stop == true) stopListeningToLocationChanges()
        }
        // Forward direction: a typed address string is turned into coordinates; null is skipped.
        viewModel.refreshCoordinatesFromAddress.observe(this) { address ->
            address ?: return@observe
            geocodeController.fetchCoordinatesFromAddressStr(address)
        }
        viewModel.addressSuggestion.observe(this) { result ->
            result?.also {
                // LOADING clears both fields and shows the spinner, ERROR puts the message into
                // the street field and clears the city, and SUCCESS fills street and city.
                when (result.status) {
                    ResourceStatus.LOADING -> {
                        setAddressSuggestion("", "")
                        progress.visible()
                    }

                    ResourceStatus.ERROR -> {
                        setAddressSuggestion(result.message, "")
                        progress.gone()
                    }

                    ResourceStatus.SUCCESS -> {
                        val response = result.data
                        setAddressSuggestion(response?.street, response?.city)
                        progress.gone()
                    }
                }
            }
        }
        viewModel.userAddressPosted.observe(this) { result ->
            result?.also {
                when (result.status) {
                    ResourceStatus.LOADING -> result.status.run { progress.visible() }
                    ResourceStatus.ERROR -> with(result.status) {
                        progress.gone()
                        // A server message is shown when present; otherwise the generic
                        // somethingWentWrong text appears, so a failure always produces a toast.
                        if (result.message != null) showError(result.message) else onAddressShareFailed()
                    }
                    ResourceStatus.SUCCESS -> with(result.status) {
                        progress.gone()
                        // The possibly null posted address is returned to the caller and the
                        // screen closes.
                        onAddressSharedSuccessfully(result.data)
                    }
                }
            }
        }
        // A null value counts as disabled, so the confirm button stays off until the view model
        // emits true.
        viewModel.enableSubmit.observe(this) { enable ->
            binding.confirmAction.isEnabled = enable == true
        }

        initViews()
    }

    private fun initViews() {
        addressViewController.setViews()
        // The map is requested only when none is held yet; the async result arrives in onMapReady.
        if (mapViewController.map == null) {
            (supportFragmentManager.findFragmentById(R.id.myAddressMapView) as SupportMapFragment)
                .getMapAsync(this)
        }
    }

    private fun onAddressSharedSuccessfully(sharedAddress: UserAddress?) {
        Intent().apply {
            // The caller reads the chosen address back under this key from the result intent.
            putExtra(
                "horizon.address.selected.address",
                sharedAddress
            )
        }.also {
            setResult(Activity.RESULT_OK, it)
            // Closes through finishSelf rather than finish so that the slide-down exit animation
            // runs.
            finishSelf()
        }
    }

    /**
     * Null parts become empty text; for example, a success with street "Main" and a null city
     * leaves the place field blank.
     */
    private fun setAddressSuggestion(street: String?, city: String?) {
        with(binding) {
            streetNameView.setText(street ?: "")
            placeNameView.setText(city ?: "")
        }
    }

    private fun onAddressShareFailed() {
        showError(null)
    }

    private fun showError(errorMessage: String?) {
        Toast.makeText(
            this,
            errorMessage ?: getString(R.string.somethingWentWrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun setToolBar() {
        super.setToolBar()
        supportActionBar?.title = getString(R.string.myAddress)
        toolbar?.setNavigationIcon(R.drawable.back_material)
        toolbar?.setNavigationOnClickListener { closeSelf() }
    }

    private fun finishSelf() {
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_down_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 16 (MpRequestCode.REQUEST_CHECK_SETTINGS): location settings request
        if (requestCode == MpRequestCode.REQUEST_CHECK_SETTINGS) {
            // OK retries fetching the last location, CANCELED tells the view model, and any other
            // code closes the screen without the exit animation; other request codes fall through
            // untouched.
            when (resultCode) {
                Activity.RESULT_OK -> currentLocationListener.fetchLastLocation()

                Activity.RESULT_CANCELED -> viewModel.locationRequestCancelled()

                else -> finish()
            }
        }
    }

    private fun stopListeningToLocationChanges() {
        currentLocationListener.stopListening()
    }

    private fun startListeningToLocationChangesIfAllowed() {
        // Checked on every onStart, so listening resumes only while the view model still allows
        // it.
        if (viewModel.canListenToLocationChanges()) {
            currentLocationListener.startListening(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapViewController.map = googleMap
        // This is the only place readiness becomes true, once the async map request from initViews
        // completes.
        viewModel.setMapReady(true)
    }

    override fun setCurrentLocation(location: Location?) {
        // Null fixes are dropped, so the view model keeps its previous last known location.
        location ?: return
        viewModel.setLastKnownLocation(
            Coordinates(
                latitude = location.latitude,
                longitude = location.longitude
            )
        )
    }

    override fun onStart() {
        // Listening starts before super.onStart and stops before super.onStop, which ties it to
        // the visible period.
        startListeningToLocationChangesIfAllowed()
        super.onStart()
    }

    override fun onStop() {
        stopListeningToLocationChanges()
        super.onStop()
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            // 222 (MpRequestCode.PERMISSION_LOCATION_REQUEST_CODE): location permission request
            MpRequestCode.PERMISSION_LOCATION_REQUEST_CODE -> {
                // A single granted entry is enough to fetch the last location; a full denial does
                // nothing here, and the super call is deliberately skipped.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    currentLocationListener.fetchLastLocation()
                }
            }
        }
    }

    /* region - GeocodeResultEvent handling - */

    fun onEventMainThread(event: GeocodeResultEvent) {
        // EventBus delivers this on the main thread; the sticky event is removed after handling so
        // it is not delivered again to a later subscriber.
        geocodeController.onGeocodeReceived(event)
        EventBus.getDefault().removeStickyEvent(event)
    }

    /* endregion */
}
