/*
 * Loads the "native-hash" library, which backs obmelin.JNIMD5, at most once per process. It calls
 * ReLinker.loadLibrary through reflection and uses System.loadLibrary if that call cannot be made
 * or throws.
 */
package com.obmelin.sdk;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import java.lang.reflect.InvocationTargetException;

abstract class NativeLoader {
    private static boolean loaded;

    static void loadNativeLibrary(Context context) {
        if (loaded) {
            return;
        }

        if (context == null) {
            throw new NullPointerException("Context must be not null");
        }

        // Failures inside ReLinker reach here wrapped in InvocationTargetException and also
        // trigger the System.loadLibrary fallback.
        try {
            ReLinker.class.getMethod("loadLibrary", new Class[]{Context.class, String.class})
                    .invoke(null, context, "native-hash");
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            System.loadLibrary("native-hash");
        } finally {
            // Set in finally, so even when System.loadLibrary throws, later calls return early and
            // do not try again.
            loaded = true;
        }
    }
}
