package permission;

/**
 * A screen that asks the user for a permission it needs.
 */
public interface PermissionCallbacks {
    /** The storage permission is missing: the screen asks for it. */
    void onStoragePermissionNeeded(PermissionRequest request);
}
