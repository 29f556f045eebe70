/*
 * Lets one class serve as both the success and the failure callback of the signature step, over
 * one captured scope. Kind 0 casts the argument to a NextStepResponse and dispatches it. Any other
 * kind casts it to a SignatureFailure and dispatches the error.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignatureFailure;
import me.didit.sdk.models.NextStepResponse;

import unnamed.Function1;
import unnamed.ScopeRef;

/**
 * Result callback of the signature step, forwarding to the lambda selected by {@code kind}.
 */
public final class SignatureStepFunction implements Function1 {
    public final int kind;
  public final ScopeRef scope;

  public SignatureStepFunction(ScopeRef scope, int kind) {
    this.kind = kind;
    this.scope = scope;
  }

    @Override
  public Object invoke(Object arg) {
        switch (kind) {
      case 0: {
        var response = (NextStepResponse) arg;

                return SignatureStepViewKt$SignatureStepView$1$1.dispatchResponse(scope, response);
      }
      default: {
        var failure = (SignatureFailure) arg;

                return SignatureStepViewKt$SignatureStepView$1$1.dispatchError(scope, failure);
      }
        }
    }
}
