/*
 * Decides whether the client may proceed by fetching its public IP from the server and checking it
 * against comma-separated allow and restrict lists. isIpAllowed must run first: it fills
 * statusMessage, which getStatusMessage only returns, and leaves the final verdict in the public
 * restricted field. The allow list is applied before the restrict list, so an address matching
 * both ends up restricted.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IpFilter implements AccessFilter {
    public String statusMessage;
    @Inject
    public IpFilterConfig ipConfig;
    @Inject
    public ServerConfig serverConfig;
    @Inject
    public HttpRequestClient httpClient;
    @Inject
    public ModuleLogger logger;
    public boolean restricted;

    @Override
    public final String getStatusMessage() {
        return this.statusMessage;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    @Override
    public final boolean isIpAllowed() {
        this.statusMessage = "";
        String clientIP = null;
        // With both lists empty no request is made and every client passes.
        if (this.ipConfig.allowedIps.length() == 0 && this.ipConfig.restrictedIps.length() == 0) {
            this.statusMessage = "All IPs allowed.";
            return true;
        }
        try {
            String result = this.httpClient.performRequest(new URI(this.serverConfig.environment.baseUrl + "/trueintent/modules/getClientIP.js"), "GET", null, null, 10000).body;
            // The last IPv4-looking match in the response is taken as the client IP
            Matcher m = Pattern.compile("[0-9]*\\.[0-9]*\\.[0-9]*\\.[0-9]*").matcher(result);
            while (m.find()) {
                clientIP = m.group(0);
            }
        } catch (URISyntaxException e) {
            this.logger.log("UZIpFilter", "Exception: " + e.getMessage());
            this.statusMessage = "URI not valid.";
        }
        // Reached with null both when the response holds no match and after a URI error.
        if (clientIP == null) {
            this.statusMessage = "Could not detect the IP.";
            return false;
        }
        String allowedIpsString = this.ipConfig.allowedIps;
        boolean needIpRestrictions = true;
        this.restricted = false;
        boolean needIpAllowlist = allowedIpsString != null && allowedIpsString.length() > 0;
        // A non-empty allow list denies by default; one matching entry lifts the denial.
        if (needIpAllowlist) {
            this.restricted = true;
            String allowedIpsString2 = this.ipConfig.allowedIps;
            String[] splitIpsString = allowedIpsString2.split(",");
            int length = splitIpsString.length;
            for (int i = 0; i < length; i++) {
                // Each entry is a regular expression that must match the whole IP, so an unescaped
                // dot matches any character; for example 10.0.0.* admits 10.0.0.7.
                if (clientIP.matches(splitIpsString[i])) {
                    this.restricted = false;
                }
            }
        }
        if (this.restricted) {
            this.statusMessage = "IP (" + clientIP + ") not allowed.";
        }
        String restrictedIpsString = this.ipConfig.restrictedIps;
        if (restrictedIpsString == null || restrictedIpsString.length() <= 0) {
            needIpRestrictions = false;
        }
        if (needIpRestrictions) {
            String restrictedIpsString2 = this.ipConfig.restrictedIps;
            String[] splitIpsString2 = restrictedIpsString2.split(",");
            int length2 = splitIpsString2.length;
            for (int i2 = 0; i2 < length2; i2++) {
                if (clientIP.matches(splitIpsString2[i2])) {
                    this.restricted = true;
                }
            }
        }
        if (this.restricted) {
            this.statusMessage = "IP (" + clientIP + ") restricted.";
        }
        return !this.restricted;
    }

    @Override
    public final String getName() {
        return "IpFilter";
    }
}
