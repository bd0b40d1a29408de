package nl.brisabex.android.address.list

/**
 * Action that fetches the addresses of the given view model.
 */
object FetchAddressesAction : Function1<AddressListViewModel, Unit> {

    /**
     * Stateless singleton; what fetching means is left entirely to the view model's
     * fetchAddresses.
     */
    override fun invoke(viewModel: AddressListViewModel) {
        viewModel.fetchAddresses()
    }
}
