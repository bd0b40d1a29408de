/*
 * Connects an address-entry screen to its use cases: the constructor pulls each observable stream
 * once from the use cases and keeps it, and the getters hand out those same instances for the
 * screen to observe. Input events flow the other way, each forwarded to the matching use case.
 * Editing any name or address field also tells the location use case to stop listening, so typed
 * input takes over from location-driven filling. Suggestions are requested only once the input use
 * case reports a complete address, and posting an address is delegated entirely to its use case.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p;

import com.evtetec.android.core.datamodel.Coordinates;
import com.evtetec.android.core.datamodel.UserAddress;
import com.evtetec.android.feature.address.input.usecase.AddressInputUseCase;
import com.evtetec.android.feature.address.input.usecase.AddressSuggestionUseCase;
import com.evtetec.android.feature.address.input.usecase.EnableSubmitAddressUseCase;
import com.evtetec.android.feature.address.input.usecase.LocationUpdateUseCase;
import com.evtetec.android.feature.address.input.usecase.PostAddressUseCase;

public final class AddressInputViewModel extends ViewModel {
    @NotNull
    private final AddressInputUseCase addressInputUseCase;
    @NotNull
    private final LocationUpdateUseCase locationUpdateUseCase;
    @NotNull
    private final AddressSuggestionUseCase addressSuggestionUseCase;
    @NotNull
    private final PostAddressUseCase postAddressUseCase;

    /**
     * The p-typed fields below are taken from the use cases in the constructor and never
     * reassigned, so observers subscribe to the use cases' own streams through them.
     */
    @NotNull
    private final p<Coordinates> updateLocationInMap;

    @NotNull
    private final p<Coordinates> updateAddressFieldsFromLocation;

    @NotNull
    private final p<Boolean> showMap;

    @NotNull
    private final p<Boolean> stopListeningToLocationChanges;

    @NotNull
    private final p<String> refreshCoordinatesFromAddress;

    @NotNull
    private final p<Outcome<AddressSuggestion>> addressSuggestion;

    @NotNull
    private final p<Outcome<UserAddress>> userAddressPosted;

    @NotNull
    private final p<Boolean> enableSubmit;

    public AddressInputViewModel(
            @NotNull AddressInputUseCase addressInputUseCase,
            @NotNull LocationUpdateUseCase locationUpdateUseCase,
            @NotNull AddressSuggestionUseCase addressSuggestionUseCase,
            @NotNull PostAddressUseCase postAddressUseCase,
            @NotNull EnableSubmitAddressUseCase enableSubmitAddressUseCase) {

        // Each null dependency fails here, before any field is assigned.
        Intrinsics.checkNotNullParameter(addressInputUseCase, "addressInputUseCase");
        Intrinsics.checkNotNullParameter(locationUpdateUseCase, "locationUpdateUseCase");
        Intrinsics.checkNotNullParameter(addressSuggestionUseCase, "addressSuggestionUseCase");
        Intrinsics.checkNotNullParameter(postAddressUseCase, "postAddressUseCase");
        Intrinsics.checkNotNullParameter(enableSubmitAddressUseCase, "enableSubmitAddressUseCase");

        this.addressInputUseCase = addressInputUseCase;
        this.locationUpdateUseCase = locationUpdateUseCase;
        this.addressSuggestionUseCase = addressSuggestionUseCase;
        this.postAddressUseCase = postAddressUseCase;

        updateLocationInMap = locationUpdateUseCase.getUpdateLocationInMap();
        updateAddressFieldsFromLocation = locationUpdateUseCase.getUpdateAddressFieldsFromLocation();
        showMap = locationUpdateUseCase.getShowMap();
        stopListeningToLocationChanges = locationUpdateUseCase.getStopListeningToLocationChanges();

        // refreshCoordinatesFromAddress is backed by the input use case's complete-address stream,
        // not by the location use case.
        refreshCoordinatesFromAddress = addressInputUseCase.getCompleteAddressInput();

        addressSuggestion = addressSuggestionUseCase.getAddressSuggestions();

        userAddressPosted = postAddressUseCase.getUserAddressPosted();

        // The submit-enabling use case is used only for its stream and is not kept as a field.
        enableSubmit = enableSubmitAddressUseCase.getEnableSubmit();
    }

    /**
     * The answer comes entirely from the location use case.
     */
    public final boolean canListenToLocationChanges() {
        return locationUpdateUseCase.canListenToLocationChanges();
    }

    /**
     * Two guards: the address must be complete, and the request built from it must be non-null; if
     * either fails, nothing is fetched.
     */
    public final void fetchAddressSuggestion() {
        if (addressInputUseCase.isCompleteAddress()) {
            var addressToSearch = addressInputUseCase.getAddressSuggestionRequest();
            if (addressToSearch != null) {
                addressSuggestionUseCase.fetchAddressSuggestion(addressToSearch);
            }
        }
    }

    @NotNull
    public final p<Outcome<AddressSuggestion>> getAddressSuggestion() {
        return addressSuggestion;
    }

    @NotNull
    public final p<Boolean> getEnableSubmit() {
        return enableSubmit;
    }

    @NotNull
    public final p<String> getRefreshCoordinatesFromAddress() {
        return refreshCoordinatesFromAddress;
    }

    @NotNull
    public final p<Boolean> getShowMap() {
        return showMap;
    }

    @NotNull
    public final p<Boolean> getStopListeningToLocationChanges() {
        return stopListeningToLocationChanges;
    }

    @NotNull
    public final p<Coordinates> getUpdateAddressFieldsFromLocation() {
        return updateAddressFieldsFromLocation;
    }

    @NotNull
    public final p<Coordinates> getUpdateLocationInMap() {
        return updateLocationInMap;
    }

    @NotNull
    public final p<Outcome<UserAddress>> getUserAddressPosted() {
        return userAddressPosted;
    }

    /**
     * Every field-change handler below makes this same call, so cancelling a location request and
     * typing into a field end location listening the same way.
     */
    public final void locationRequestCancelled() {
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    /**
     * The input is recorded before location listening is stopped; each field handler below keeps
     * this same two-step order.
     */
    public final void onFirstNameChanged(@NotNull CharSequence s) {
        Intrinsics.checkNotNullParameter(s, "s");
        addressInputUseCase.onFirstNameChanged(s);
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    public final void onHouseAdditionChanged(@NotNull CharSequence s) {
        Intrinsics.checkNotNullParameter(s, "s");
        addressInputUseCase.onHouseAdditionChanged(s);
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    public final void onHouseNumberChanged(@NotNull CharSequence s) {
        Intrinsics.checkNotNullParameter(s, "s");
        addressInputUseCase.onHouseNumberChanged(s);
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    public final void onLastNameChanged(@NotNull CharSequence s) {
        Intrinsics.checkNotNullParameter(s, "s");
        addressInputUseCase.onLastNameChanged(s);
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    public final void onPostCodeChanged(@NotNull CharSequence s) {
        Intrinsics.checkNotNullParameter(s, "s");
        addressInputUseCase.onPostCodeChanged(s);
        locationUpdateUseCase.stopListeningToLocationChange();
    }

    /**
     * Returns nothing itself; the post use case also supplies the userAddressPosted stream exposed
     * above.
     */
    public final void postUserAddress(@NotNull UserAddress userAddress) {
        Intrinsics.checkNotNullParameter(userAddress, "userAddress");
        postAddressUseCase.postUserAddress(userAddress);
    }

    /**
     * Location and map readiness are only stored in the location use case; this class keeps no
     * copy of either.
     */
    public final void setLastKnownLocation(@NotNull Coordinates location) {
        Intrinsics.checkNotNullParameter(location, "location");
        locationUpdateUseCase.setLastKnownLocation(location);
    }

    public final void setMapReady(boolean mapReady) {
        locationUpdateUseCase.setMapReady(mapReady);
    }
}
