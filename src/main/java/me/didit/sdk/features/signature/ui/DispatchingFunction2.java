/*
 * Packs three single-argument callbacks into one class. kind selects the branch, and first and
 * second hold the two captured values, whose types must match that branch. Kind 0 draws strokes on
 * the pad, and kind 1 handles zoom pointer input. Any other kind forwards a changed code to the
 * code screen.
 */
package me.didit.sdk.features.signature.ui;

import java.util.List;

import me.didit.sdk.features.signature.SignatureActions;

import unnamed.Callback2;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.GestureScope;
import unnamed.MeasureScope;
import unnamed.ScreenState;

/**
 * One-argument callback with two captured values, forwarding to the lambda selected by {@code kind}.
 */
public final class DispatchingFunction2 implements Function1 {
    public final int kind;
  public final Object first;
  public final Object second;

  /**
   * The constructor takes kind between the two captured values, so its argument order differs from
   * the field order.
   */
  public DispatchingFunction2(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

    @Override
  public Object invoke(Object arg) {
        switch (kind) {
      case 0: {
        var strokes = (List) first;
        // This is a boxed cast, so a null width passes through to drawStrokesPad unchanged.
        var strokeWidth = (Float) second;
        var scope = (MeasureScope) arg;

                return SignatureAdoptSheetKt$DrawingPad$2.drawStrokesPad(strokes, strokeWidth, scope);
      }
      case 1: {
        var gestureHandler = (Function2) first;
        var zoomCallback = (Callback2) second;
        var gestureScope = (GestureScope) arg;

                return SignatureDocumentViewerKt$zoomGestures$2.handlePointerInput(gestureHandler, zoomCallback, gestureScope);
      }
      default: {
        var actions = (SignatureActions) first;
        var state = (ScreenState) second;
        var code = (String) arg;

                return SignatureStepViewKt$CodeScreen$4.onCodeChange(actions, state, code);
      }
        }
    }
}
