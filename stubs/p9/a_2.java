// Stand-in for the video player library (not served by a registry): the view's aspect ratio.
package p9;

public enum a_2 {
    ASPECT_MATCH
}
