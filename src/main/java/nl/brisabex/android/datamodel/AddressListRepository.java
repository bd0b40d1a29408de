/*
 * Loads, saves and removes user addresses through MpDataModel's database adapter, running each
 * database call on an AsyncTask background thread. Only getAddressList reports back, handing the
 * list to its callback in onPostExecute on the UI thread. Saves and removals give no completion
 * signal, so callers can't tell when they finish.
 */
package nl.brisabex.android.datamodel;

import android.os.AsyncTask;

import java.util.List;

import nl.brisabex.android.chat.MessagingAttachmentContract;

public class AddressListRepository implements MessagingAttachmentContract.AddressContract.AddressRepository {

    @Override
    public void getAddressList(final MessagingAttachmentContract.AddressContract.AddressCallback callback) {
        new AsyncTask<Void, Void, List<UserAddress>>() {
            @Override
            protected List<UserAddress> doInBackground(Void... params) {
                return MpDataModel.getInstance().getDbAdapter().getAddressList(true);
            }

            @Override
            protected void onPostExecute(List<UserAddress> addressList) {
                super.onPostExecute(addressList);
                callback.onAddressesLoaded(addressList);
            }
        }.execute();
    }

    @Override
    public void saveAddress(final UserAddress address) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // The row id returned by the adapter is dropped, so callers never learn the saved
                // address's id.
                return MpDataModel.getInstance().getDbAdapter().saveAddress(address);
            }
        }.execute();
    }

    @Override
    public void removeAddressList(final Long[] addressIds) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return MpDataModel.getInstance().getDbAdapter().removeAddressList(addressIds);
            }
        }.execute();
    }
}
