/*
 * Supplies a device identifier string for a Context; IdentifierHelper calls it.
 */
package device.identifier;

import android.content.Context;

public interface IdentifierProvider {
    String getIdentifier(Context context);
}
