package permission;

/**
 * A permission a screen needs before it can do its job.
 */
public final class PermissionRequest {
}
