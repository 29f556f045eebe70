package me.didit.sdk.ui.theme;

import java.util.Arrays;

import me.didit.sdk.R;

import unnamed.j21;
import unnamed.l21;
import unnamed.o31;
import unnamed.p21;
import unnamed.rc3;

public final class FlowTokensKt {
    /**
     * Three weights: o31.P, the book weight from FlowType.getBook(), and o31.Q. FlowType is read
     * here during class initialisation.
     */
    private static final l21 DiditGroteskFamily = new p21(Arrays.asList(new j21[]{rc3.a(R.font.didit_grotesk_regular, o31.P, 12), rc3.a(R.font.didit_grotesk_book, FlowType.INSTANCE.getBook(), 12), rc3.a(R.font.didit_grotesk_medium, o31.Q, 12)}));
    /**
     * The mono family registers a single o31.P entry.
     */
    private static final l21 DiditGroteskMonoFamily = new p21(Arrays.asList(new j21[]{rc3.a(R.font.didit_grotesk_mono, o31.P, 12)}));

    public static final l21 getDiditGroteskFamily() {
        return DiditGroteskFamily;
    }

    public static final l21 getDiditGroteskMonoFamily() {
        return DiditGroteskMonoFamily;
    }

}
