/*
 * Wraps two channel-button actions as one no-argument callback. Each constructor fixes kind, and
 * invoke passes the stored coordinator, state holder and payload to the matching static method on
 * PhoneVerificationViewKt$PhoneVerificationView$21.
 */
package me.didit.sdk.features.phone.ui;

import me.didit.sdk.features.phone.PhoneCoordinator;
import me.didit.sdk.models.session.PhoneChannel;

import unnamed.bz1;
import kotlin.jvm.functions.Function0;
import unnamed.x63;

/**
 * No-argument callback for the channel buttons; {@link #kind} selects which lambda body runs.
 */
public final class PhoneChannelThunk implements Function0 {

    /** A {@link PhoneChannel} when kind is 0, an {@link x63} when kind is 1. */
    public final Object payload;

    public final PhoneCoordinator coordinator;

    public final bz1 state;

    public final int kind;

    /**
     * Sets kind 1, so invoke casts payload to x63 and calls clearOtpAndSendSelected.
     */
    public PhoneChannelThunk(PhoneCoordinator coordinator, bz1 state, x63 payload) {
        super();
        this.kind        = 1;
        this.coordinator = coordinator;
        this.state       = state;
        this.payload     = payload;
    }

    /**
     * Sets kind 0, so invoke casts payload to PhoneChannel and calls clearOtpAndSendOnChannel.
     */
    public PhoneChannelThunk(PhoneChannel channel, bz1 state, PhoneCoordinator coordinator) {
        super();
        this.kind        = 0;
        this.payload     = channel;
        this.state       = state;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:  return PhoneVerificationViewKt$PhoneVerificationView$21.clearOtpAndSendOnChannel((PhoneChannel) this.payload, state, coordinator);
            // kind is final and set only by the constructors, so only kind 1 reaches this default
            // branch.
            default: return PhoneVerificationViewKt$PhoneVerificationView$21.clearOtpAndSendSelected(coordinator, this.state, (x63) this.payload);
        }
    }
}
