package unnamed;

import java.util.List;

/** Stand-in for the permission library's result callback. */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
