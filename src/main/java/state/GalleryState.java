package state;

/**
 * Set when files were hidden, deleted or moved, so the tabs scan the device again when they are
 * shown next.
 */
public class GalleryState {
    public static boolean refreshNeeded = false;
}
