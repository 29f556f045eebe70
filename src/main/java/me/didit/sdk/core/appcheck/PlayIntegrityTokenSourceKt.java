package me.didit.sdk.core.appcheck;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import unnamed.CallbackExecutor;
import unnamed.CancelListener;
import unnamed.CancelListenerEntry;
import unnamed.ContinuationHandle;
import unnamed.CoroutineInterception;
import unnamed.FailureListener;
import unnamed.ListenerExecutors;
import unnamed.PendingTask;
import unnamed.PendingTaskImpl;
import unnamed.ResumableContinuation;
import unnamed.SuccessListener;

public final class PlayIntegrityTokenSourceKt {

    /**
     * Turns a task into a suspending call. Success resumes with the value, failure resumes with
     * the exception, and cancellation resumes with TaskCancelledException.
     */
    static final <T> Object await(PendingTask task, Continuation<? super T> $completion) {

        ContinuationHandle cancellableContinuationImpl = new ContinuationHandle(1, CoroutineInterception.intercepted($completion));
        final ResumableContinuation cont = cancellableContinuationImpl;

        cancellableContinuationImpl.initCancellability();
        // All three listeners run on the same default executor.
        CallbackExecutor executor = ListenerExecutors.DEFAULT;
        PendingTask task2 = task;
        SuccessListener onSuccessListener = new SuccessListener() {
            @Override
            public final void onSuccess(Object t) {
                cont.resumeWith(Result.constructor_impl(t));
            }
        };
        ((PendingTaskImpl) task2).addSuccessListener(executor, onSuccessListener);
        FailureListener onFailureListener = new FailureListener() {
            @Override
            public final void onFailure(Exception e) {
                e.getClass();
                cont.resumeWith(Result.constructor_impl(new Result.Failure(e)));
            }
        };
        ((PendingTaskImpl) task2).addFailureListener(executor, onFailureListener);
        CancelListener onCanceledListener = new CancelListener() {
            @Override
            public final void onCanceled() {
                Exception exception = new TaskCancelledException();
                cont.resumeWith(Result.constructor_impl(new Result.Failure(exception)));
            }
        };
        PendingTaskImpl task3 = (PendingTaskImpl) task;
        CancelListenerEntry listenerRegistration = new CancelListenerEntry(executor, onCanceledListener);
        // The cancel listener goes straight onto the task's listener queue. flushListeners then
        // dispatches any entries that are due.
        task3.listenerQueue.add(listenerRegistration);
        task3.flushListeners();
        // Returns the value at once if a listener has already resumed the continuation; otherwise
        // the caller suspends until one does.
        Object result = cancellableContinuationImpl.getResult();
        return result;
    }
}
