// Stand-in for XXPermissions' com.hjq.permissions.OnPermission (XXPermissions is not served by any
// registry here): receives the outcome of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some or all permissions were granted; all is true when every requested one was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were denied; quick is true when one was denied for good ("don't ask again"). */
    void noPermission(List<String> denied, boolean quick);
}
