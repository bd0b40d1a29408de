package nl.brisabex.android.capi.json;

import com.evtetec.android.core.datamodel.UserInfo;

/**
 * Holds only the user object nested one level inside the JSON.
 */
public class JsonUserWrapper {

    public UserInfo user;

}
