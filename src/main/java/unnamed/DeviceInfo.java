/*
 * Device-info provider that reports fixed values: every string property is the empty string and
 * the device type is MOBILE. Each getter returns its final field, so results never change between
 * calls or between instances.
 */
package unnamed;

import com.datadog.android.api.context.DeviceType;

public final class DeviceInfo implements DeviceInfoProvider {
    @NotNull
    private final String deviceName = "";
    @NotNull
    private final String deviceBrand = "";
    @NotNull
    private final String deviceModel = "";
    @NotNull
    private final DeviceType deviceType = DeviceType.MOBILE;
    @NotNull
    private final String deviceBuildId = "";
    @NotNull
    private final String osName = "";
    @NotNull
    private final String osMajorVersion = "";
    @NotNull
    private final String osVersion = "";
    @NotNull
    private final String architecture = "";

    /**
     * The getters below only return the matching field; none of them queries the platform.
     */
    @Override
    @NotNull
    public String getArchitecture() {
        return this.architecture;
    }

    @Override
    @NotNull
    public String getDeviceBrand() {
        return this.deviceBrand;
    }

    @Override
    @NotNull
    public String getDeviceBuildId() {
        return this.deviceBuildId;
    }

    @Override
    @NotNull
    public String getDeviceModel() {
        return this.deviceModel;
    }

    @Override
    @NotNull
    public String getDeviceName() {
        return this.deviceName;
    }

    @Override
    @NotNull
    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    @Override
    @NotNull
    public String getOsMajorVersion() {
        return this.osMajorVersion;
    }

    @Override
    @NotNull
    public String getOsName() {
        return this.osName;
    }

    @Override
    @NotNull
    public String getOsVersion() {
        return this.osVersion;
    }
}
