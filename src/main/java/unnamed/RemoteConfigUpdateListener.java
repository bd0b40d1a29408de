package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

/**
 * A remote config listener to get notification events when there are updates in the remote config.
 */
public interface RemoteConfigUpdateListener {

  /** Callback to be invoked when the remote config has been updated. */
  void onUpdate(@NonNull RemoteConfigSnapshot updatedConfig);

  /** Callback to be invoked when there is any error with listening to updates in remote config. */
  void onError(@Nonnull FirebaseRemoteConfigException error);
}
