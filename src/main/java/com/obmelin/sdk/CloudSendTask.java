/*
 * Runs the periodic upload loop on its own thread: each cycle sleeps for the configured interval,
 * then, if any touch, key or custom events were counted, takes the collected counters from
 * TouchKeyCallback. It adds battery level, charging mode and device type to them, wraps the JSON
 * in Base64 and POSTs it with identity and digest headers. The loop coordinates with obmelin.stop
 * and with any newer task through the static obmelin fields running, stopRequested and sendThread,
 * so a new run first asks the live loop to stop and joins its thread. Exceptions while sending go
 * to obmelin.errorListener when one is set.
 */
package com.obmelin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelin.sdk.error.HTTPException;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class CloudSendTask implements Runnable {

    /**
     * Sleep length in seconds between cycles; startInternal range-checks it before building the
     * task.
     */
    final int intervalSeconds;
    final Context context;
    final String url;
    /**
     * Used as a request header name, not a value; userId is sent under it.
     */
    final String sdkKeyHeader;
    final String userId;
    final String userAgent;

    CloudSendTask(int intervalSeconds, Context context, String url, String sdkKeyHeader, String userId, String userAgent) {
        super();
        this.intervalSeconds = intervalSeconds;
        this.context = context;
        this.url = url;
        this.sdkKeyHeader = sdkKeyHeader;
        this.userId = userId;
        this.userAgent = userAgent;
    }

    public void run() {
        // ensure (obmelin.running == false)

        while (obmelin.running) {
            // The old loop is not interrupted here, so it ends its current sleep and any send that
            // follows before it sees the flag. This join can therefore block for about one
            // interval.
            obmelin.stopRequested = true;
            try {
                // The joined loop clears running as it exits, which ends this wait loop; after an
                // InterruptedException the loop checks running again and joins again.
                obmelin.sendThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        obmelin.stopRequested = false;
        // Set before running becomes true, so that obmelin.stop, which interrupts sendThread only
        // while running is true, reaches this thread.
        obmelin.sendThread = Thread.currentThread();
        obmelin.running = true;
        while (!obmelin.stopRequested) {
            try {
                // An interrupt from obmelin.stop ends the sleep early. The loop exits only if a
                // stop was requested; otherwise it goes on to send immediately.
                Thread.sleep(TimeUnit.SECONDS.toMillis(intervalSeconds));
            } catch (Exception e) {
                if (obmelin.debug) {
                    Log.d(obmelin.TAG, "cloudSendThread sleep interrupted: " + (obmelin.stopRequested ? " stop" : "continue") + " " + Thread.currentThread());
                }
                // On a requested stop, both flags are reset and the method returns without sending
                // the counts gathered so far.
                if (obmelin.stopRequested) {
                    obmelin.stopRequested = false;
                    obmelin.running = false;
                    return;
                }
            }

            // Seconds since the epoch; the same value feeds the timestamp header and the digest,
            // so the two agree.
            obmelin.lastSendTime = System.currentTimeMillis() / 1000L;
            // With nothing counted no request is made, and the counters are left in place for the
            // next cycle.
            if (TouchKeyCallback.getTotalCount() > 0) {
                String jData = "";
                try {
                    JSONObject jRebalzeData = new JSONObject();

                    // The counters are swapped for fresh ones under the class lock, so events that
                    // arrive during this send go into the next report.
                    EventCounters stats = TouchKeyCallback.takeStats();

                    jRebalzeData.put(Report.BATTERY_LEVEL.getKey(), obmelin.getBatteryLevel(context));

                    int status = -1;
                    // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
                    // registering anything, so there is nothing to unregister.
                    Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    if (batteryIntent != null) {
                        status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    }
                    int chargingMode;
                    // Both -1 (no intent) and BATTERY_STATUS_DISCHARGING fall through to UNKNOWN.
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            chargingMode = BatteryChargingMode.CHARGING.getValue();
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            chargingMode = BatteryChargingMode.FULL.getValue();
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            chargingMode = BatteryChargingMode.UNPLUGGED.getValue();
                            break;
                        default:
                            chargingMode = BatteryChargingMode.UNKNOWN.getValue();
                    }
                    jRebalzeData.put(Report.CHARGING_MODE.getKey(), chargingMode);

                    jRebalzeData.put("mode", obmelin.getDeviceType());
                    // Built-in counters are written only when non-zero, so a cycle with just 3
                    // clicks yields a "click" key and no "touchmove" key.
                    if (stats.clicks > 0) {
                        jRebalzeData.put("click", stats.clicks);
                    }
                    if (stats.touchMoves > 0) {
                        jRebalzeData.put("touchmove", stats.touchMoves);
                    }
                    if (stats.touchUps > 0) {
                        jRebalzeData.put("touchup", stats.touchUps);
                    }
                    if (stats.touchDowns > 0) {
                        jRebalzeData.put("touchDown", stats.touchDowns);
                    }
                    if (stats.keyDowns > 0) {
                        jRebalzeData.put("keydown", stats.keyDowns);
                    }
                    if (stats.keyPresses > 0) {
                        jRebalzeData.put("keyPress", stats.keyPresses);
                    }
                    if (stats.keyUps > 0) {
                        jRebalzeData.put("keyup", stats.keyUps);
                    }
                    if (stats.gestures > 0) {
                        jRebalzeData.put("gesture", stats.gestures);
                    }
                    // Custom labels are written after the built-in keys, so a label equal to one
                    // of them, such as "click" or "mode", replaces that value.
                    for(Map.Entry<String, Integer> entry : stats.customCounts.entrySet()) {
                        jRebalzeData.put(entry.getKey(), entry.getValue());
                    }

                    // Written last, so it always holds the total. Example: touchDowns 5,
                    // touchMoves 10, touchUps 5, gestures 2, clicks 3 and one custom label at 4
                    // give 29.
                    jRebalzeData.put("g", stats.getTotal()); // total number of data points since last report

                    byte[] dataBytes = jRebalzeData.toString().getBytes(StandardCharsets.UTF_8);
                    if (obmelin.debug) {
                        Log.d(obmelin.TAG, "obmelin-json-data: " + jRebalzeData);
                    }
                    // Flag 0 is Base64.DEFAULT, which puts a newline every 76 output characters;
                    // those breaks are removed next so the JSON string stays valid.
                    jData = "{\"data\":\"" + Base64.encodeToString(dataBytes, 0) + "\"}";

                    jData = jData.replaceAll("\n", ""); // make it one line
                } catch (Exception e) {
                    // If building fails, jData keeps its empty initial value, and the request
                    // below is still made with that body.
                    if (obmelin.debug) {
                        Log.e(obmelin.TAG, "building Json", e);
                    }
                }
                //Sending data with data hash
                try {
                    // Ids look like "S/0", "S/1", … where S is the second of the first call; they
                    // become the last two path segments.
                    String nextRequestId = obmelin.nextRequestId();
                    // Rewriting a mock URL to https lets URL parsing and the cast below succeed;
                    // in mock mode the connection is never opened.
                    String realUrl = url.replaceFirst("^mock:", "https:") +
                                     "/8d47-ffc3-0f63-4b3c-c5c9-5699-6d5b-3a1f" + "/"
                                     + nextRequestId;
                    URL cloudEndPoint = new URL(realUrl);
                    // The connection is wrapped for Firebase Performance Monitoring; the cast
                    // expects the URL, after the rewrite, to be https.
                    HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(cloudEndPoint.openConnection());

                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty(sdkKeyHeader, userId);
                    connection.setRequestProperty("timestamp", "" + obmelin.lastSendTime);
                    // Native digest over timestamp, userId and secretKey, the same value
                    // obmelin.getHash returns for that timestamp.
                    connection.setRequestProperty("rbzid", obmelin.JNIMD5(obmelin.lastSendTime + userId + obmelin.secretKey, obmelin.lastSendTime));
                    connection.setRequestProperty("sdkversion", "v1.9.4-2-gd4ee9e3 hotfix/1.9.5");
                    connection.setRequestProperty("User-Agent", userAgent);
                    // Connect and read each give up after 5 seconds; a timeout surfaces as an
                    // exception in the catch below.
                    connection.setReadTimeout(5000);
                    connection.setUseCaches(false);
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    int responseCode;
                    String responseMessage;
                    // Mock mode does no network I/O: it pauses for a fixed time and reports a
                    // synthetic 200.
                    if (url.startsWith("mock:")) {
                        Thread.sleep(432);
                        responseCode = HttpURLConnection.HTTP_OK;
                        responseMessage = "...*{mock}*...";
                    } else {
                        try {
                            // Opening the output stream starts the connection; the inner finally
                            // closes the stream and the outer one disconnects even if writing or
                            // reading the status throws.
                            OutputStream os = connection.getOutputStream();
                            try {
                                BufferedWriter writer = new BufferedWriter(
                                        new OutputStreamWriter(os, StandardCharsets.UTF_8));
                                writer.write(jData);

                                writer.flush();
                                writer.close();
                            } finally {
                                os.close();
                            }

                            responseCode = connection.getResponseCode();
                            responseMessage = connection.getResponseMessage();
                        } finally {
                            connection.disconnect();
                        }
                    }

                    // A non-200 status is only logged in debug mode; errorListener is called only
                    // when an exception was thrown.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        if (obmelin.debug) {
                            Log.d(obmelin.TAG, "HTTP_OK " + responseMessage);
                        }
                    } else {
                        if (obmelin.debug) {
                            Log.e(obmelin.TAG, responseCode + " " + responseMessage);
                        }
                    }
                } catch (Exception e) {
                    if (obmelin.debug) {
                        Log.d(obmelin.TAG, "send to " + url, e);
                    }
                    // The listener gets an HTTPException carrying just the message of the original
                    // exception.
                    if (obmelin.errorListener != null) {
                        obmelin.errorListener.onError(new HTTPException(e.getMessage()));
                    }
                }

            } else {
                if (obmelin.debug) {
                    Log.d(obmelin.TAG, "cloudSendThread: nothing to send " + Thread.currentThread());
                }
            }
        }
        // Reached when stopRequested is seen at the top of the loop, for example after a stop that
        // came during a send, which is finished first.
        if (obmelin.debug) {
            Log.d(obmelin.TAG, "cloudSendThread: stop " + Thread.currentThread());
        }
        // Clearing both flags lets a waiting newer task leave its join loop and take over.
        obmelin.stopRequested = false;
        obmelin.running = false;
    }
}
