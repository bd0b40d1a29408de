/*
 * Event carrying the UserAddress to share, stored in the public address field by a chained setter.
 */
package nl.brisabex.android.event.chat;

import nl.brisabex.android.datamodel.UserAddress;
import com.evtetec.android.core.eventbus.MpEvent;

public class AddressSharedEvent extends MpEvent {

    public UserAddress address;

    public AddressSharedEvent setAddressToShare(UserAddress addressToShare) {
        this.address = addressToShare;
        return this;
    }

}
