/*
 * Builds address-input view models that share use cases created once per factory. Field
 * initialisers run top to bottom, so the repository exists before the use cases that take it.
 */
package unnamed;

import androidx.lifecycle.b0;
import androidx.lifecycle.d0;

import com.evtetec.android.feature.address.MyAddressRepository;
import com.evtetec.android.feature.address.input.usecase.AddressInputUseCase;
import com.evtetec.android.feature.address.input.usecase.AddressSuggestionUseCase;
import com.evtetec.android.feature.address.input.usecase.EnableSubmitAddressUseCase;
import com.evtetec.android.feature.address.input.usecase.LocationUpdateUseCase;
import com.evtetec.android.feature.address.input.usecase.PostAddressUseCase;

import org.jetbrains.annotations.NotNull;

public final class AddressInputViewModelFactory extends d0.c {

    /**
     * Built from the API from AddressApiProvider.INSTANCE and a new AddressMapper. The suggestion
     * and posting use cases both hold this same repository.
     */
    @NotNull
    private final MyAddressRepository addressRepository = new MyAddressRepository(AddressApiProvider.INSTANCE.getApi(), new AddressMapper());

    @NotNull
    private final AddressInputUseCase addressInputUseCase = new AddressInputUseCase();

    @NotNull
    private final LocationUpdateUseCase locationUpdateUseCase = new LocationUpdateUseCase();

    @NotNull
    private final AddressSuggestionUseCase addressSuggestionUseCase = new AddressSuggestionUseCase(addressRepository, null, 2, null);

    @NotNull
    private final PostAddressUseCase postAddressUseCase = new PostAddressUseCase(addressRepository);

    /**
     * Declared after the three use cases it receives, because its initialiser reads those fields.
     */
    @NotNull
    private final EnableSubmitAddressUseCase enableAddressSubmitUseCase =
        new EnableSubmitAddressUseCase(addressInputUseCase, addressSuggestionUseCase, postAddressUseCase);

    @Override
    @NotNull
    public <T extends b0> T create(@NotNull Class<T> modelClass) {
        ms6.checkNotNullParameter(modelClass, "modelClass");

        // modelClass is only null-checked. Each call returns a new AddressInputViewModel through
        // an unchecked cast, so it shares use-case instances with earlier models.
        return (T) new AddressInputViewModel(addressInputUseCase, locationUpdateUseCase, addressSuggestionUseCase, postAddressUseCase, enableAddressSubmitUseCase);
    }
}
