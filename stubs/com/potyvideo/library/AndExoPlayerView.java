// Stand-in for the video player library (not served by a registry): the player view, holding a
// plain player (s3.b1_2) and the settings the app gives it; nothing is decoded or drawn.
package com.potyvideo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import p9.a_2;
import p9.f_2;
import s3.b1_2;

public class AndExoPlayerView extends FrameLayout {
    /** The player. */
    public final b1_2 u = new b1_2();
    /** Whether playback starts once prepared. */
    public boolean w;
    public a_2 aspectRatio;
    public f_2 resizeMode;
    public boolean showControllers;
    public final PlayerSurface playerView;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerSurface(context);
        addView(playerView);
    }

    public void setAspectRatio(a_2 aspectRatio) { this.aspectRatio = aspectRatio; }

    public void setPlayWhenReady(boolean playWhenReady) { this.w = playWhenReady; }

    public void setResizeMode(f_2 resizeMode) { this.resizeMode = resizeMode; }

    public void setShowControllers(boolean show) { this.showControllers = show; }

    public PlayerSurface getPlayerView() { return playerView; }

    /** The surface a player is attached to. */
    public static class PlayerSurface extends FrameLayout {
        public b1_2 player;

        public PlayerSurface(Context context) {
            super(context);
        }

        public void setPlayer(b1_2 player) { this.player = player; }
    }
}
