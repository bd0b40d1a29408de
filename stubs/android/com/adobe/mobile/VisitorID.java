// Stand-in for the Adobe Mobile SDK's visitor id (not served by the registries reached here).
package com.adobe.mobile;

public class VisitorID {

    public enum VisitorIDAuthenticationState {
        VISITOR_ID_AUTHENTICATION_STATE_UNKNOWN,
        VISITOR_ID_AUTHENTICATION_STATE_AUTHENTICATED,
        VISITOR_ID_AUTHENTICATION_STATE_LOGGED_OUT
    }
}
