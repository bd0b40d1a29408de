package com.obmelin.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.view.Window;

import com.obmelin.sdk.error.SDKConfigurationException;

import java.util.Hashtable;


/*
 * The Obmelin SDK module allows to send following data to obmelin cloud for analysis every 'N' seconds:
 * <ul>
 * <li>Number of clicks in given time</li>
 * <li>Number of touch down events in given time</li>
 * <li>Number of touch up events in given time</li>
 * <li>Number of touch gestures in given time</li>
 * <li>Number of key down or key pressed events in given time</li>
 * <li>Number of key up or key released events in given time</li>
 * </ul>
 * The data is sent to Obmelin cloud over an Https connection with provided secret which is used to generate
 * the request signature in the form of a message digest header.
 *
 */

public class obmelin {

    static final String TAG = "obmelin";

    /**
     * Volatile because these flags are written by caller threads and read by the send loop.
     */
    static volatile boolean stopRequested = false;
    static volatile boolean running = false;

    private static String userId;
    static String secretKey;
    /* seconds since an epoch; seconds elapsed since 1970 */
    static long lastSendTime;
    static boolean debug;
    static ErrorListener errorListener;
    /**
     * Set by the running loop itself, and used by stop() to interrupt it and by a new loop to join
     * it.
     */
    static Thread sendThread;

    /**
     * startTime is in seconds and is fixed on the first request id. requestCounter grows with
     * every request for the life of the process.
     */
    private static long startTime = 0;
    private static int requestCounter = 0;

    /**
     * This method calculate md5 hash in native code.
     */
    public static native String JNIMD5(String data, long timeStamp);

    /**
     * The configure method configure SDK with application secretKey.
     * <p>
     *
     * @param appContext
     * @param userId
     * @param secretKey
     * @throws SDKConfigurationException
     * @throws IllegalArgumentException
     */
    public static void configure(Context appContext, String userId, String secretKey)
            throws SDKConfigurationException, IllegalArgumentException {
        // The library is loaded before the arguments are checked. A null appContext throws
        // NullPointerException here.
        NativeLoader.loadNativeLibrary(appContext.getApplicationContext());

        // Both values must be non-null and non-empty. The fields are assigned only after both
        // checks pass, so a rejected call keeps the previous values.
        if (secretKey == null || secretKey.equals("")) {
            throw new IllegalArgumentException("Please set valid secret key");
        }
        if (userId == null || userId.equals("")) {
            throw new IllegalArgumentException("Please set valid Header value");
        }

        obmelin.secretKey = secretKey;
        obmelin.userId = userId;
    }

    /**
     * The start method is used to initialize Obmelin SDK
     * <p>
     *
     * @param mainActivity
     * @param url
     * @param sdkKeyHeader
     * @param isDebugMode
     * @param intervalSeconds
     * @param execFireBase
     * @throws SDKConfigurationException
     * @throws IllegalArgumentException
     */
    public static void start(Activity mainActivity, String url, String sdkKeyHeader, boolean isDebugMode,
                             int intervalSeconds, boolean execFireBase, String userAgent) throws IllegalArgumentException, SDKConfigurationException {
        // This overload needs configure() to have been called first and uses the stored userId.
        if (obmelin.userId == null || obmelin.userId.equals("")) {
            throw new SDKConfigurationException("Please set valid user id. Please call configure() method before.");
        }
        startInternal(mainActivity, url, sdkKeyHeader, obmelin.userId, isDebugMode, intervalSeconds, userAgent);
    }

    /**
     * The start method is used to initialize Obmelin SDK
     * <p>
     *
     * @param mainActivity
     * @param url
     * @param sdkKeyHeader
     * @param isDebugMode
     * @param intervalSeconds
     * @param execFireBase
     * @throws SDKConfigurationException
     * @throws IllegalArgumentException
     */
    public static void start(Activity mainActivity, String url, String sdkKeyHeader, boolean isDebugMode,
                             int intervalSeconds, boolean execFireBase) throws IllegalArgumentException, SDKConfigurationException {
        if (obmelin.userId == null || obmelin.userId.equals("")) {
            throw new SDKConfigurationException("Please set valid user id. Please call configure() method before.");
        }
        // The user agent comes from the http.agent system property. If that property is unset,
        // startInternal rejects the call.
        String userAgent = System.getProperty("http.agent");
        startInternal(mainActivity, url, sdkKeyHeader, obmelin.userId, isDebugMode, intervalSeconds, userAgent);
    }

    /**
     * The start method is used to initialize Obmelin SDK
     * <p>
     *
     * @param mainActivity
     * @param url
     * @param sdkKeyHeader
     * @param isDebugMode
     * @param intervalSeconds
     * @param execFireBase
     * @throws SDKConfigurationException
     * @throws IllegalArgumentException
     */
    public static void start(Activity mainActivity, String url, String secKey, String sdkKeyHeader, String userId,
                             boolean isDebugMode, int intervalSeconds, boolean execFireBase) throws IllegalArgumentException, SDKConfigurationException {
        // Configures and starts in one call. The configure checks run first.
        configure(mainActivity.getApplicationContext(), userId, secKey);

        String userAgent = System.getProperty("http.agent");
        startInternal(mainActivity, url, sdkKeyHeader, userId, isDebugMode, intervalSeconds, userAgent);
    }

    /**
     * The start method is used to initialize Obmelin SDK
     * <p>
     *
     * @param mainActivity
     * @param url
     * @param sdkKeyHeader
     * @param isDebugMode
     * @param intervalSeconds
     * @param execFireBase
     * @throws SDKConfigurationException
     * @throws IllegalArgumentException
     */
    public static void start(Activity mainActivity, String url, String secKey, String sdkKeyHeader, String userId,
                             boolean isDebugMode, int intervalSeconds, boolean execFireBase, String userAgent) throws IllegalArgumentException, SDKConfigurationException {
        configure(mainActivity.getApplicationContext(), userId, secKey);

        startInternal(mainActivity, url, sdkKeyHeader, userId, isDebugMode, intervalSeconds, userAgent);
    }

    /**
     * The checks run in order: the debug flag is set first, and the native library is loaded
     * before the URL, header, agent, key and user id checks. The disable interval value asks a
     * running loop to end after its current sleep and returns without wrapping the window. Any
     * other value must lie between the minimum and maximum.
     */
    private static void startInternal(Activity mainActivity, String url, String sdkKeyHeader, String userId,
                                            boolean isDebugMode, int intervalSeconds, String userAgent) throws IllegalArgumentException {
        new Hashtable<>();
        debug = isDebugMode;
        if (mainActivity == null) {
            throw new IllegalArgumentException("Please set Activity Context to the MainActivity");
        }
        Context appContext = mainActivity.getApplicationContext();

        NativeLoader.loadNativeLibrary(appContext);

        if (url == null || url.equals("")) {
            throw new IllegalArgumentException("Please set valid application backend service URL");
        }
        if (sdkKeyHeader == null || sdkKeyHeader.equals("")) {
            throw new IllegalArgumentException("Please add your SDK key Here");
        }
        if (userAgent == null || userAgent.equals("")) {
            throw new IllegalArgumentException("Please set valid user agent");
        }
        if (secretKey == null || secretKey.equals("")) {
            throw new IllegalArgumentException("Please set valid secret key");
        }
        if (userId == null || userId.equals("")) {
            throw new IllegalArgumentException("Please set valid user id value");
        }
        if (intervalSeconds == Interval.DISABLE_INTERVAL_VALUE.getValue()) {
            stopRequested = true;
            if (!running) {
                sendThread = null;
            }
            return;
        }
        if (intervalSeconds < Interval.MINIMUM_INTERVAL_VALUE.getValue() ||
            intervalSeconds > Interval.MAXIMUM_INTERVAL_VALUE.getValue()) {
            throw new IllegalArgumentException(String.format("Specified interval value %d is out of range (%d to %d seconds)", intervalSeconds,
                    Interval.MINIMUM_INTERVAL_VALUE.getValue(), Interval.MAXIMUM_INTERVAL_VALUE.getValue()));
        }

        Window mWindow = mainActivity.getWindow();
        Window.Callback currentCallback = mWindow.getCallback();

        // Wraps each window only once, so a second start on the same window keeps the existing
        // wrapper and its counts.
        if (!(mWindow.getCallback() instanceof TouchKeyCallback)) {
            mWindow.setCallback(new TouchKeyCallback(currentCallback));
        }

        // Each start spawns a new thread. Its task stops and joins any loop already running before
        // it starts its own.
        Thread cloudSendThread = new Thread(new CloudSendTask(intervalSeconds, appContext, url, sdkKeyHeader, userId, userAgent));
        cloudSendThread.start();
    }

    /**
     * Scales the capacity percent by a fixed factor and rounds to four decimals. For example,
     * capacity 50 gives 50 * 3.14 / 148 = 1.06081..., which is reported as 1.0608.
     */
    static double getBatteryLevel(Context context) {

        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        assert bm != null;
        int batteryLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        double newLevel = (batteryLevel * 3.14) / 148.0 * 10000;
        return  Math.round(newLevel) / 10000.0;
    }

    /**
     * The addOnErrorListener method is used to add an ErrorListener when HTTP issue is return
     * <p>
     *
     * @param errorListener
     */
    public static void addOnErrorListener(ErrorListener errorListener) {
        obmelin.errorListener = errorListener;
    }

    static String nextRequestId() {
        // Ids have the form "startTime/counter" and the counter starts at 0, e.g. 1000/0 and then
        // 1000/1.
        if (startTime == 0) { startTime = System.currentTimeMillis() / 1000; }
        return startTime + "/" + requestCounter++;
    }

    /**
     * The method is use to obtain the hash from the SDK.
     * This hash is mostly used to test the requests through cloud services.
     * <p>
     *
     * @throws if {@link #configure(Context, String, String)} not initializing
     */
    public static String getHash(long timeStamp) throws SDKConfigurationException {
        // Returns the same value the send loop puts in the rbzid header for this timestamp.
        if (obmelin.userId == null || obmelin.userId.equals("")) {
            throw new SDKConfigurationException("Please set valid user id. Please call configure() method before.");
        }
        return JNIMD5(timeStamp + obmelin.userId + obmelin.secretKey, timeStamp);
    }

    // matches build properties against the emulator markers
    static String getDeviceType() {
        String result;
        // Because && binds tighter than ||, BRAND and DEVICE must both match the generic marker,
        // while any single other match is enough. The resulting string is sent as the report's
        // "mode" value.
        if (Build.BRAND.startsWith(EmulatorMarker.GENERIC.getMarker()) && Build.DEVICE.startsWith(EmulatorMarker.GENERIC.getMarker()) ||
            Build.FINGERPRINT.startsWith(EmulatorMarker.GENERIC.getMarker()) || Build.FINGERPRINT.startsWith(EmulatorMarker.UNKNOWN.getMarker()) ||
            Build.HARDWARE.contains(EmulatorMarker.GOLDFISH.getMarker()) || Build.HARDWARE.contains(EmulatorMarker.RANCHU.getMarker()) ||
            Build.MODEL.contains(EmulatorMarker.GOOGLE_SDK.getMarker()) || Build.MODEL.contains(EmulatorMarker.MODEL_EMULATOR.getMarker()) ||
            Build.MODEL.contains(EmulatorMarker.SDK_BUILD_86.getMarker()) || Build.MANUFACTURER.contains(EmulatorMarker.GENYMOTION.getMarker()) ||
            Build.PRODUCT.contains(EmulatorMarker.SDK_GOOGLE.getMarker()) || Build.PRODUCT.contains(EmulatorMarker.GOOGLE_SDK.getMarker()) ||
            Build.PRODUCT.contains(EmulatorMarker.SDK.getMarker()) || Build.PRODUCT.contains(EmulatorMarker.SDK_X86.getMarker()) ||
            Build.PRODUCT.contains(EmulatorMarker.VBOX.getMarker()) || Build.PRODUCT.contains(EmulatorMarker.EMULATOR.getMarker()) ||
            Build.PRODUCT.contains(EmulatorMarker.SIMULATOR.getMarker())
        ) {
            result = "rzhyngbe";
        } else {
            result = "ernyqrivpr";
        }
        return result;
    }

    /**
     * The sendEvent method is use to report to send a custom event
     * <p>
     * @param label
     */
    public static void sendEvent(String label) {
        // Custom counts are part of the total, so a custom event alone is enough to trigger the
        // next report.
        TouchKeyCallback.countEvent(label);
    }

    /**
     * The stop method is use to report to stop a calling obmelin
     * <p>
     *
     */
    public static void stop(){
        // The listener is cleared before stopping. Only a running loop is interrupted, which wakes
        // it from its sleep. The window wrapper stays installed and keeps counting.
        obmelin.errorListener = null;
        stopRequested = true;
        if (running) {
            sendThread.interrupt();
        }
    }


}
