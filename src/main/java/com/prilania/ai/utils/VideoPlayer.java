/*
 * Wraps one ExoPlayer instance for the lifetime of this object. Callers set a source with
 * initMediaSource, start or pause with play, and free the player with release. The player should
 * not be used after release.
 */
package com.prilania.ai.utils;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class VideoPlayer {
    private final SimpleExoPlayer player;

    public VideoPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Each call replaces the current source and prepares it. Playback starts only once
     * play-when-ready is true.
     */
    public void initMediaSource(Context context, String uri) {
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context))
                .createMediaSource(MediaItem.fromUri(uri)));
        player.prepare();
    }

    public void play(boolean play) {
        player.setPlayWhenReady(play);
    }

    public void release() {
        player.release();
    }
}
