package unnamed;

/**
 * Page names and advertising ids passed to this sink must not be null.
 */
public interface AnalyticsSink {

    void setup();

    void trackForPageview(@KotlinNotNull String pageName, boolean advertising);

    void trackAdvertisingId(@KotlinNotNull String advertisingId);

    void notifyEnterForeground();

    void notifyExitForeground();
}
