// Stand-in for the Adobe Mobile SDK's visitor service (not served by the registries reached here): the identifiers are
// kept in memory only; nothing is sent.
package com.adobe.mobile;

import java.util.HashMap;
import java.util.Map;

public final class Visitor {

    private static final Map<String, String> identifiers = new HashMap<>();

    private Visitor() {
    }

    public static void syncIdentifiers(Map<String, String> ids, VisitorID.VisitorIDAuthenticationState state) {
        if (ids != null) {
            identifiers.putAll(ids);
        }
    }
}
