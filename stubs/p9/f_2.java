// Stand-in for the video player library (not served by a registry): how the video fills the view.
package p9;

public enum f_2 {
    ZOOM
}
