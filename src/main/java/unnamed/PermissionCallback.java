package unnamed;

import java.util.List;

/** The answer to a runtime-permission request made through PermissionMonitorFragment. */
public interface PermissionCallback {
    /** Every permission asked for is granted. */
    void onPermissionApplySuccess();

    /**
     * Some were refused: the refused permissions, and for each whether the system would show a
     * rationale for it (false once the user chose "don't ask again").
     */
    void onPermissionApplyFailure(List<String> notGrantedPermissions, List<Boolean> shouldShowRequestPermissions);
}
