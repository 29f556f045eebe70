/*
 * Lets one class stand for two single-argument callbacks. kind picks the branch, and payload
 * carries the one captured value, whose type must fit that branch. Kind 0 sets a content
 * description on a semantics receiver, and every other kind updates a field height from layout
 * coordinates.
 */
package me.didit.sdk.features.signature.ui;

import unnamed.Function1;
import unnamed.LayoutCoords;
import unnamed.ScrollState;
import unnamed.SemanticsReceiver;

/**
 * One-argument callback that forwards to the lambda selected by {@code kind}.
 */
public final class DispatchingFunction1 implements Function1 {
    public final int kind;
  public final Object payload;

  public DispatchingFunction1(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

    @Override
  public Object invoke(Object arg) {
        switch (kind) {
      case 0: {
        var receiver = (SemanticsReceiver) arg;

                return SignatureAdoptSheetKt$DrawingPad$2.applyContentDescription(((String) payload), receiver);
      }
      default: {
        // Any kind except 0 lands here, so payload must then be a ScrollState or the cast fails.
        var coords = (LayoutCoords) arg;

                return SignatureDocumentViewerKt$SignatureDocumentViewer$3$2$5$2$1$1$1$3.updateFieldHeight(((ScrollState) payload), coords);
      }
        }
    }
}
