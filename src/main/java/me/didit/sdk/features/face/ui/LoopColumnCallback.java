/*
 * One-argument callback carrying two captured objects, dispatched by selector: 0 passes two lists
 * and the argument to placeItems, and any other value passes the first object, a LoopingPlayer and
 * the argument to attachPlayer.
 */
package me.didit.sdk.features.face.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.vp1;
import unnamed.x92;
import unnamed.zk0;

public final class LoopColumnCallback implements Function1 {
    public final int selector;
    public final Object first;
    public final Object second;

    /**
     * Parameter order is first, selector, second, so the selector sits between the two captured
     * values rather than leading.
     */
    public LoopColumnCallback(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        int selector = this.selector;
        Object second = this.second;
        Object first = this.first;
        switch (selector) {
            case 0:
                return FaceIntroScreenKt$FittedLoopColumn$1$1.placeItems((List) first, (List) second, (x92) o);
            default:
                return SelfieIntroVideoKt.attachPlayer((vp1) first, (LoopingPlayer) second, (zk0) o);
        }
    }
}
