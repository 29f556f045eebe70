/*
 * Serves two boolean callbacks of the review screen over one captured state. Kind 0 reports a
 * consent change, and any other kind reports a viewer-state change.
 */
package me.didit.sdk.features.signature.ui;

import unnamed.Function1;
import unnamed.ScreenState;

/**
 * Boolean callback of the review screen, forwarding to the lambda selected by {@code kind}.
 */
public final class ReviewScreenFunction implements Function1 {
    public final int kind;
  public final ScreenState state;

  public ReviewScreenFunction(ScreenState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

    @Override
  public Object invoke(Object arg) {
        // Unboxing happens before the switch, so a null argument throws NullPointerException
        // whatever the kind.
        boolean checked = (Boolean) arg;
        switch (kind) {
      case 0:
                return SignatureStepViewKt$ReviewScreen$4.onConsentChanged(state, checked);
      default:
                return SignatureStepViewKt$ReviewScreen$4.onViewerStateChanged(state, checked);
        }
    }
}
