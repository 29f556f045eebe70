/*
 * Packs three single-argument callbacks that capture nothing, so kind alone picks the target. Kind
 * 0 forwards a Long frame time to the viewer's frame handler, and kind 1 configures the decline
 * sheet's semantics. Any other kind runs the summary screen's semantics block.
 */
package me.didit.sdk.features.signature.ui;

import unnamed.Function1;
import unnamed.SemanticsReceiver;

/**
 * One-argument callback without captured values, forwarding to the lambda selected by {@code kind}.
 */
public final class DispatchingFunction3 implements Function1 {
    public final int kind;

  public DispatchingFunction3(int kind) {
    this.kind = kind;
  }

    @Override
  public Object invoke(Object arg) {
        switch (kind) {
      case 0: {
        var frameTime = (Long) arg;

                return SignatureDocumentViewerKt$SignatureDocumentViewer$3$2$3$1$1.onFrameNanos(frameTime);
      }
      case 1: {
        var receiver = (SemanticsReceiver) arg;

                return SignatureStepViewKt$DeclineSheet$2.configureSemantics(receiver);
      }
      default: {
        var receiver = (SemanticsReceiver) arg;

                return SignatureStepViewKt$SummaryScreen$4.invokeUnitBlock(receiver);
      }
        }
    }
}
