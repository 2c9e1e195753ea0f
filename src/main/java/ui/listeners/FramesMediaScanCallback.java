/*
 * Media scan completion listener for Frames_Activity; the constructor keeps no reference and
 * onScanCompleted returns without acting on the path or Uri.
 */
package ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.mitenex.videostatus.videosaver.activitys.Frames_Activity;

public class FramesMediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public FramesMediaScanCallback(Frames_Activity activity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
