/*
 * Wraps a single UserInfo object in a public user field.
 */
package nl.brisabex.android.capi.json;

import nl.brisabex.android.datamodel.UserInfo;

public class JsonUserWrapper {

    public UserInfo user;

}
