/*
 * Declares the calls a measurement backend must offer: logging events with or without an explicit
 * time, setting the user ID and properties, reading app and screen identifiers, and registering
 * event and measurement listeners.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementBridge {
  Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal);

  void setDefaultEventParameters(Bundle defaultParameters);

  List<Bundle> getConditionalUserProperties(String origin, String namePrefix);

  int getPropertyCount(String measurementAppId);

  void registerEventListener(EventInterceptor eventInterceptor);

  void registerMeasurementListener(MeasurementListener testDriver);

  void unregisterMeasurementListener(MeasurementListener listener);

  /**
   * Here timestampInMillis supplies the event time, while logEvent takes no time at all.
   */
  void logEventAtTime(String origin, String name, Bundle params, long timestampInMillis);

  void logEvent(String origin, String name, Bundle params);

  void setUserId(String id);

  /**
   * The value is a long, and how it is produced is left to the implementation.
   */
  long generateEventId();

  String getCurrentScreenName();

  String getCurrentScreenClass();

  String getAppInstanceId();

  String getGmpAppId();

  void setConditionalUserProperty(String origin, String name, Bundle params);

  void endAdUnitExposure(String measurementAppId);

  Object getPropertyValue(int measurementType);
}
