/*
 * Lazily creates one IdentifierProvider through a factory call, then asks it for a device
 * identifier string. getDeviceIdentifier needs a non-null context and a thread other than the main
 * thread. It returns null when no provider was created or when the provider throws.
 */
package device.identifier;

import android.content.Context;
import android.os.Looper;

public class IdentifierHelper {
    public static boolean initialized = false;
    public static IdentifierProvider provider = null;

    public IdentifierHelper() {
    }

    public static synchronized String getDeviceIdentifier(Context context) {
        String result = null;
        if (context == null) {
            throw new RuntimeException("Context is null");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            // Checked on every call before any provider work, so main-thread callers always get
            // this exception.
            throw new IllegalStateException("Cannot be called from the main thread");
        } else {
            initProvider(context);
            if (provider != null) {
                try {
                    result = provider.getIdentifier(context);
                } catch (Exception e) {
                    // Any provider exception becomes a null result instead of propagating.
                    result = null;
                }
            }

            return result;
        }
    }

    // 双重检查，只初始化一次
    public static void initProvider(Context context) {
        if (provider == null && !initialized) {
            synchronized(IdentifierHelper.class) {
                if (provider == null && !initialized) {
                    provider = com.alipay.sdk.m.c.gov.gov(context);
                    // Set even when the factory returns null, so a missing provider is never
                    // created again and later calls return null.
                    initialized = true;
                }
            }
        }

    }
}
