/*
 * Plays the file named by the "FILE_PATH" extra with controls shown, and keeps the screen on.
 * onCreate configures the view, builds one media item whose MIME string comes from the file
 * extension, and gives it to the view's u object, which is also set on getPlayerView(). onStop
 * calls s(false) and v() on that same object.
 */
package com.mitenex.videostatus.videosaver.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.potyvideo.library.AndExoPlayerView;
import com.mitenex.videostatus.videosaver.R;
import com.mitenex.videostatus.videosaver.utils.AppApplication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;

import s3.d0_2;

import helpers.ActivityUtils;

public class VideoActivity extends AppCompatActivity {

    public String filePath;
    public AndExoPlayerView playerView;

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_color));
            // Keep-screen-on sits inside the API 21 check, so only those versions set it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_video);

        // Reads a few stack frames; the results are discarded
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 2; i < 5; i++) {
            stackTraceElements[i].toString();
        }

        AppApplication.firebaseAnalytics.logEvent("video_play_act_oncreat", AppApplication.analyticsBundle);
        ActivityUtils.onActivityCreated(this);

        playerView = findViewById(R.id.andExoPlayerView);
        // The extra must be present, because a null path throws at lastIndexOf below.
        filePath = getIntent().getStringExtra("FILE_PATH");
        // Empty map, passed unchanged to whichever builder branch runs.
        HashMap<String, String> extraHeaders = new HashMap<>();
        playerView.setAspectRatio(p9.a_2.ASPECT_MATCH);
        playerView.setPlayWhenReady(true);
        playerView.setResizeMode(p9.f_2.ZOOM);
        playerView.setShowControllers(true);

        // Pick the mime type from the file extension
        AndExoPlayerView player = playerView;
        String source = filePath;
        String extension = "unknown";
        // lastIndexOf searches the whole path. "/a/clip.MP4" gives "MP4", which is lowered to
        // "mp4". A path with no dot keeps "unknown", and "/a.dir/clip" gives "dir/clip"; both
        // reach the fallback branch.
        int dotIndex = source.lastIndexOf(".");
        if (dotIndex != -1) {
            extension = source.substring(dotIndex + 1, source.length());
        }
        String lowerExtension = extension.toLowerCase();
        d0_2 mediaItem;
        // The branches differ only in the MIME string written to builder.c, and the fallback
        // writes none.
        if ("mp4".equals(lowerExtension)) {
            d0_2.c_2 builder = new d0_2.c_2();
            builder.d(source);
            builder.c = "application/mp4";
            builder.b(extraHeaders);
            mediaItem = builder.a();
        } else if ("m3u8".equals(lowerExtension)) {
            d0_2.c_2 builder = new d0_2.c_2();
            builder.d(source);
            builder.c = "application/x-mpegURL";
            builder.b(extraHeaders);
            mediaItem = builder.a();
        } else if ("mp3".equals(lowerExtension)) {
            d0_2.c_2 builder = new d0_2.c_2();
            builder.d(source);
            builder.c = "application/mp4";
            builder.b(extraHeaders);
            mediaItem = builder.a();
        } else {
            d0_2.c_2 builder = new d0_2.c_2();
            builder.d(source);
            builder.b(extraHeaders);
            mediaItem = builder.a();
        }
        // The steps run in this order: attach u to getPlayerView(), pass it the view's w, set the
        // one-item list with true, then call b().
        player.getPlayerView().setPlayer(player.u);
        player.u.s(player.w);
        player.u.h0(Collections.singletonList(mediaItem), true);
        player.u.b();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Covers a stop that comes before onCreate reached findViewById.
        if (playerView != null) {
            playerView.u.s(false);
            playerView.u.v();
        }
    }
}
