/*
 * SDK feature that exposes a request factory and a storage configuration.
 */
package unnamed;

public interface RequestStorageComponent extends SdkFeature {
    @NonNullValue
    RequestFactory getRequestFactory();

    @NonNullValue
    StorageConfiguration getStorageConfiguration();
}
