package me.didit.sdk.features.bank.link.ui;

import android.content.Context;

import me.didit.sdk.features.bank.link.BankLinkCoordinator;

import unnamed.Function0;

/**
 * The object field is reused for two types. Kinds 0 and 1 need a BankLinkCoordinator, and every
 * other kind needs a Context.
 */
public final class ScreenAction implements Function0 {
    public final Object coordinator;
    public final int kind;

    public ScreenAction(int type, Object coordinator) {
        this.kind = type;
        this.coordinator = coordinator;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                // Passing a Context here with kind 0 or 1, or a coordinator with any other kind,
                // throws ClassCastException.
                return BankLinkScreenKt$SegmentScreen$2.selectPersonal((BankLinkCoordinator) this.coordinator);
            case 1:
                return (BankLinkScreenKt$SegmentScreen$2.selectBusiness((BankLinkCoordinator) this.coordinator));
            default:
                return BankLinkScreenKt$EntryScreen$3.openPrivacyNotice((Context) this.coordinator);
        }
    }
}
