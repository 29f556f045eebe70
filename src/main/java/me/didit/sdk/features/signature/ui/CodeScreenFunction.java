/*
 * Adapts the code screen's submit callback to a one-argument function. invoke casts its argument
 * to a String and passes it, with the captured actions and allowResend flag, to onCodeSubmit, then
 * returns that result.
 */
package me.didit.sdk.features.signature.ui;

import me.didit.sdk.features.signature.SignatureActions;

import unnamed.Function1;

/**
 * Forwards a submitted code to the code screen's handler.
 */
public final class CodeScreenFunction implements Function1 {
    public final SignatureActions actions;
  public final boolean allowResend;

  public CodeScreenFunction(SignatureActions actions, boolean allowResend) {
    this.allowResend = allowResend;
    this.actions = actions;
  }

    @Override
  public Object invoke(Object arg) {
        var signatureActions = actions;
    // A non-String argument fails here with ClassCastException, while null passes the cast
    // unchanged.
    var code = (String) arg;

                return SignatureStepViewKt$CodeScreen$4.onCodeSubmit(allowResend, signatureActions, code);
    }
}
