package unnamed;

/** Stand-in for the permission library's request, built by Permissions.with(..). */
public interface PermissionRequest {
    PermissionRequest setPermissionCallback(PermissionCallback callback);

    PermissionRequest setRationaleMessage(String message);

    PermissionRequest setPermissions(String... permissions);

    void check();
}
