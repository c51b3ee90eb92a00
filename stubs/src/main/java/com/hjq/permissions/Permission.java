// Stand-in for getActivity XXPermissions' com.hjq.permissions.Permission (not served by any registry): permission names.
package com.hjq.permissions;

public final class Permission {
    public static final String CALL_PHONE = "android.permission.CALL_PHONE";

    private Permission() {
    }
}
