/*
 * Combines two no-argument callbacks of the signature step in one class, where the type of target
 * depends on kind. Kind 0 needs a ScopeRef and reports an unsupported case. Any other kind needs a
 * SignatureCoordinator and starts it. A mismatched target fails with ClassCastException on invoke.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignatureCoordinator;

import unnamed.Callback2;
import unnamed.ScopeRef;

/**
 * No-argument callback of the signature step, forwarding to the lambda selected by {@code kind}.
 */
public final class SignatureStepThunk implements Callback2 {
    public final int kind;
  public final Object target;

  public SignatureStepThunk(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

    @Override
  public Object invoke() {
        switch (kind) {
      case 0: {
        var scope = (ScopeRef) target;

                return SignatureStepViewKt$SignatureStepView$1$1.dispatchUnsupported(scope);
      }
      default: {
        var coordinator = (SignatureCoordinator) target;

                return SignatureStepViewKt$SignatureStepView$1$1.startCoordinator(coordinator);
      }
        }
    }
}
