/*
 * Contract for an analytics backend: setup, page views, advertising id and foreground transitions.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsSink {

    void setup();

    void trackForPageview(@NotNull String pageName, boolean advertising);

    void trackAdvertisingId(@NotNull String advertisingId);

    void notifyEnterForeground();

    void notifyExitForeground();
}
