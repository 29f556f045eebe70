/*
 * Undoes what the lifecycle effect set up when it leaves composition: dispose first unregisters
 * the observer and then releases the looping player, so later start or stop events no longer reach
 * a released player.
 */
package me.didit.sdk.features.face.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.compose.runtime.DisposableEffectResult;

public final class SelfieIntroVideoDisposable implements DisposableEffectResult {

	final Lifecycle lifecycle;

	final LifecycleEventObserver observer;

	final LoopingPlayer player;

	public SelfieIntroVideoDisposable(Lifecycle lifecycle, LifecycleEventObserver observer, LoopingPlayer loopingPlayer) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.player = loopingPlayer;
    }

    @Override
	public void dispose() {
        this.lifecycle.removeObserver(this.observer);
        this.player.release();
    }

}
