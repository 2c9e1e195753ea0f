package permission;

/**
 * A permission a screen needs before it can do its job.
 */
public final class PermissionRequest {
    public final String permission;

    public PermissionRequest(String permission) {
        this.permission = permission;
    }
}
