package nl.brisabex.android.bffapi.myads

/**
 * The my-account part of the backend-for-frontend API.
 */
class MyAccountBffApiImpl {

    /**
     * The payment cart items to remove, by id.
     */
    class DeletePaymentCartItemsBody(val ids: List<String>)
}
