package me.didit.sdk.features.signature.ui;

import unnamed.Callback2;
import unnamed.ScreenState;

/**
 * No-argument callback over a screen state, forwarding to the lambda selected by {@code kind}.
 */
public final class DispatchingThunk implements Callback2 {
    public final int kind;
  public final ScreenState state;

  /**
   * state comes before kind here, unlike the field order.
   */
  public DispatchingThunk(ScreenState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

    @Override
  public Object invoke() {
        var current = state;
        // Kind 0 marks the viewer render as failed. Any other kind reports that the review screen
        // reached its end.
        switch (kind) {
      case 0:
        return SignatureDocumentViewerKt$SignatureDocumentViewer$3$2$5$2$1$1$1.markRenderFailed(current);
      default:
        return SignatureStepViewKt$ReviewScreen$4.onReadToEndReached(current);
        }
    }
}
