package me.didit.sdk.signals;

public final class R {

    private R() {
    }
}
