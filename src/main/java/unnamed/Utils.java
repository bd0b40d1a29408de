package unnamed;

public final class Utils {
    /**
     * The private constructor keeps this empty holder from being instantiated.
     */
    private Utils() {
    }

    /**
     * The url with "http://" in front when it names no scheme, so that a browser can open it.
     */
    public static String ensureHttpUrlFormat(String url) {
        if (url.contains("://")) {
            return url;
        }
        return "http://" + url;
    }
}
