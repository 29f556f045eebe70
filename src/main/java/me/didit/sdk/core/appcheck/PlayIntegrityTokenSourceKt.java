/*
 * Bridges a Play services Task into a Kotlin coroutine. await suspends the caller until the task
 * succeeds, fails or is cancelled. It then resumes with the task's result, with the task's
 * exception, or with a TaskCancelledException.
 */
package me.didit.sdk.core.appcheck;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class PlayIntegrityTokenSourceKt {

    static final <T> Object await(Task<T> task, Continuation<? super T> $completion) {

        // Wrapping the intercepted continuation makes the caller resume through its own
        // dispatcher.
        CancellableContinuationImpl<T> cancellableContinuationImpl = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted($completion), 1);
        final CancellableContinuationImpl<T> cont = cancellableContinuationImpl;

        cancellableContinuationImpl.initCancellability();
        // Direct executor: the listeners run on whichever thread completes the task, with no extra
        // hop, and the intercepted continuation handles the switch back.
        Executor executor = Runnable::run;
        Task<T> task2 = task;
        OnSuccessListener<T> onSuccessListener = new OnSuccessListener<T>() {
            @Override
            public final void onSuccess(T t) {
                cont.resumeWith(t);
            }
        };
        task2.addOnSuccessListener(executor, onSuccessListener);
        OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                e.getClass();
                cont.resumeWith(ResultKt.createFailure(e));
            }
        };
        task2.addOnFailureListener(executor, onFailureListener);
        OnCanceledListener onCanceledListener = new OnCanceledListener() {
            @Override
            public final void onCanceled() {
                Exception exception = new TaskCancelledException();
                cont.resumeWith(ResultKt.createFailure(exception));
            }
        };
        task2.addOnCanceledListener(executor, onCanceledListener);
        // If no listener has fired yet, getResult returns the suspension marker. If one has
        // already resumed, it returns the value at once, or throws the stored failure here.
        Object result = cancellableContinuationImpl.getResult();
        return result;
    }
}
