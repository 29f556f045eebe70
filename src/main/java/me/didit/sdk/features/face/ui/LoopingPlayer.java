/*
 * Plays one video resource muted and looping on a SurfaceView's surface. onShowing receives true
 * when frames start rendering and false whenever the player closes. The MediaPlayer exists only
 * while the surface does: attach or surfaceCreated opens it, and surfaceDestroyed or release
 * closes it. isStarted records whether the caller wants playback, and isPrepared records whether
 * asynchronous preparation has finished. start runs once both hold, in resume or in the prepared
 * listener, whichever comes second. Call attach first, then pause and resume as needed, and
 * release last.
 */
package me.didit.sdk.features.face.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import kotlin.jvm.functions.Function1;

final class LoopingPlayer implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    /**
     * Set by the prepared listener and cleared on close. pause and resume call the player only
     * while it is set, since MediaPlayer rejects start and pause before preparation.
     */
    private boolean isPrepared;
    /**
     * Kept across close, so after the surface is recreated, a player that was resumed starts by
     * itself once prepared again.
     */
    private boolean isStarted;
    private MediaPlayer mediaPlayer;
    private final Context context;
    private final int video;
    private final Function1 onShowing;

    public LoopingPlayer(Context context, int video, Function1 onShowing) {
        this.context = context;
        this.video = video;
        this.onShowing = onShowing;
    }

    private final void close() {
        this.isPrepared = false;
        // onShowing receives false even when no player existed.
        this.onShowing.invoke(Boolean.FALSE);
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }

    private final void open(SurfaceHolder holder) {
        // Stops a second player from being created when attach and surfaceCreated both see a valid
        // surface.
        if (this.mediaPlayer != null) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.mediaPlayer = mediaPlayer;
        try {
            // Builds an android.resource URI from the package name followed by the resource id.
            mediaPlayer.setDataSource(this.context, Uri.parse("android.resource://" + this.context.getPackageName() + '/' + this.video));
            mediaPlayer.setSurface(holder.getSurface());
            float f = 0.0f;
            mediaPlayer.setVolume(f, f);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public final boolean onInfo(MediaPlayer player, int what, int extra) {
                    // 3 is MEDIA_INFO_VIDEO_RENDERING_START
                    if (what == 3) {
                        LoopingPlayer.this.onShowing.invoke(Boolean.TRUE);
                    }
                    return false;
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer player, int what, int extra) {
                    LoopingPlayer.this.close();
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer player) {
                    LoopingPlayer.this.isPrepared = true;
                    if (LoopingPlayer.this.isStarted) {
                        player.start();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure during setup leaves no player behind, and onShowing receives false.
            close();
        }
    }

    public final void attach(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(this);
        this.holder = holder;
        Surface surface = view.getHolder().getSurface();
        // When the surface already exists, the player opens now; otherwise surfaceCreated opens it
        // later.
        if (surface != null && surface.isValid()) {
            SurfaceHolder holder2 = view.getHolder();
            open(holder2);
        }
    }

    public final void pause() {
        this.isStarted = false;
        if (this.isPrepared) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    public final void release() {
        close();
        SurfaceHolder surfaceHolder = this.holder;
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        this.holder = null;
    }

    public final void resume() {
        this.isStarted = true;
        if (this.isPrepared) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
    }
}
