/*
 * Tests IdentifierHelper.getDeviceIdentifier, which returns the device id through an
 * IdentifierProvider kept in the static provider field together with an initialized flag. The
 * provider is made on first use and reused after that. Calls must come from a background thread: a
 * main-thread call throws IllegalStateException before any provider is made, and a null context
 * fails with "Context is null". A provider that throws gives null.
 */
package device.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class IdentifierHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both fields are static, so they are reset to force a new provider in each test.
        IdentifierHelper.provider = null;
        IdentifierHelper.initialized = false;
    }

    // 在后台线程取标识
    private String identifierInBackground(final Context context) throws Exception {
        // The single worker thread is not the main thread, so the helper's thread check passes.
        // get rethrows the worker's exception wrapped in ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(new Callable<String>() {
                @Override public String call() {
                    return IdentifierHelper.getDeviceIdentifier(context);
                }
            }).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void returnsAndroidIdFromProviderMadeOnce() throws Exception {
        // Robolectric's settings accept this write, so the id is known ahead of time.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", identifierInBackground(context));
        IdentifierProvider first = IdentifierHelper.provider;
        assertEquals("a1b2c3d4", identifierInBackground(context));
        // The same instance on the second call shows the provider is made only once.
        assertSame(first, IdentifierHelper.provider);
    }

    @Test
    public void rejectsNullContextAndMainThread() throws Exception {
        try {
            identifierInBackground(null);
            fail();
        } catch (ExecutionException e) {
            // The worker's exception arrives as the cause of the ExecutionException.
            assertEquals("Context is null", e.getCause().getMessage());
        }
        try {
            // The Robolectric test thread is the main looper's thread, so this call throws.
            // provider still being null shows the check comes before the provider is made.
            IdentifierHelper.getDeviceIdentifier(context);
            fail();
        } catch (IllegalStateException e) {
            assertNull(IdentifierHelper.provider);
        }
    }

    @Test
    public void throwingProviderGivesNull() throws Exception {
        // The SecurityException is caught inside the helper, and null comes back instead.
        IdentifierHelper.provider = new IdentifierProvider() {
            @Override public String getIdentifier(Context context) {
                throw new SecurityException("denied");
            }
        };
        assertNull(identifierInBackground(context));
    }
}
