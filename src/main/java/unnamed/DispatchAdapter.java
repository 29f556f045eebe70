/*
 * Adapts one object to six callback interfaces, with kind recording the role it was built for and
 * delegate holding the object that role acts on. Each constructor builds or stores a delegate, and
 * each interface method casts delegate to the type it needs, so a method must only be called on an
 * adapter whose delegate has that type or a ClassCastException follows. The render methods manage
 * a RenderView's renderer and display listener, onMethodCall answers Scribe or spell-check
 * platform calls depending on kind, and accept sends a request parcel over a binder.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.sidesheet.SideSheetBehavior;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.ArrayList;

public final class DispatchAdapter implements CallHandler, RenderTarget, OutlineShape, AnimationLookup, ClientCall, Callback {
    /**
     * Chooses the branch in onMethodCall, where 0 means Scribe and any other value means spell
     * checking; the constructors set 1, 4, 7, 8 or 9, and the two-argument one takes any value.
     */
    public final int kind;
    public final Object delegate;

    public DispatchAdapter(Messenger messenger) {
        this.kind = 4;
        // The channel is named flutter/system and encodes its messages with the JSON codec.
        this.delegate = new MessageChannel(messenger, "flutter/system", JsonCodec.INSTANCE);
    }

    public DispatchAdapter(ModelStore store, ModelFactory factory, CreationArgs args) {
        this.kind = 8;
        this.delegate = new ModelProviderImpl(store, factory, args);
    }

    public DispatchAdapter(float f, float f2) {
        this.kind = 7;
        // get hands back this same spring for every index it is asked for.
        this.delegate = new SpringAnimation(f, f2, 0.01f);
    }

    public DispatchAdapter(Context context) {
        this.kind = 9;
        ContextProvider app = new ContextProvider(context);
        // Each lazy provider below wraps the ones before it, so only the final resource provider
        // is kept and the earlier stages are reachable only through it.
        LazyProvider executor = LazyProvider.of(Providers.EXECUTOR);
        KindDelegate onError = new KindDelegate(9, app);
        LazyProvider repository = LazyProvider.of(new CompositeDelegate(app, executor, onError));
        LazyProvider threadExecutor = LazyProvider.of(new ProviderWrapper(repository));
        LazyProvider resource = LazyProvider.of(new CompositeDelegate(repository, threadExecutor, false, 17));
        this.delegate = resource;
    }

    public DispatchAdapter(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.delegate = sideSheetBehavior;
        new KindedTask(10, this);
    }

    public DispatchAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public void detach() {
        final RenderView view = (RenderView) this.delegate;
        // Setting alpha to zero hides the view while it has no renderer.
        view.view.setAlpha(0.0f);
        final FlutterRenderer renderer = view.renderer;
        if (renderer != null) {
            renderer.c(view.displayListener);
        }
        // With renderer cleared, resume does nothing until attach supplies a new renderer.
        view.renderer = null;
    }

    @Override
    public void resume() {
        final RenderView view = (RenderView) this.delegate;
        final FlutterRenderer renderer = view.renderer;
        if (renderer != null) {
            renderer.a(view.displayListener);
        }
    }

    @Override
    public void attach(FlutterRenderer renderer) {
        final RenderView view = (RenderView) this.delegate;
        // The outgoing renderer gets the same listener call as in detach before it is replaced;
        // the new renderer is given nothing here, and resume is the call that passes it the
        // display listener.
        FlutterRenderer previous = view.renderer;
        if (previous != null) {
            previous.c(view.displayListener);
        }
        view.renderer = renderer;
    }

    @Override
    public ShapeOutline createOutline(long size, Direction direction, PixelDensity density) {
        // Size, direction and density are ignored; the outline is always built from the delegate's
        // path.
        return new PathOutline((ShapePath) this.delegate);
    }

    @Override
    public FloatAnimation get(int i) {
        return (SpringAnimation) this.delegate;
    }

    @Override
    public void onMethodCall(MethodInvocation invocation, MethodResult result) {
        // Kind 0 serves the Scribe channel; every other kind serves spell checking.
        switch (this.kind) {
            case 0:
                // A null handler makes the method return without any reply to result.
                CompositeDelegate scribe = (CompositeDelegate) ((ChannelPlugin) this.delegate).handler;
                if (scribe != null) {
                    String method = invocation.method;
                    // Stays false on devices below API 34, so Scribe.isFeatureAvailable reports
                    // false there instead of the error that Scribe.isStylusHandwritingAvailable
                    // sends.
                    boolean z = false;
                    switch (method) {
                        case "Scribe.isFeatureAvailable":
                            try {
                                if (Build.VERSION.SDK_INT >= 34) {
                                    InputMethodManager inputMethodManager = (InputMethodManager) scribe.primary;
                                    if (inputMethodManager.isStylusHandwritingAvailable()) {
                                        z = true;
                                    }
                                } else {
                                    scribe.getClass();
                                }
                                ((ReplyResult) result).success(Boolean.valueOf(z));
                                break;
                            } catch (IllegalStateException e) {
                                ((ReplyResult) result).error("error", e.getMessage(), null);
                                break;
                            }
                        case "Scribe.startStylusHandwriting":
                            // startStylusHandwriting exists only from API 33, so older devices get
                            // an error reply instead of a call.
                            if (Build.VERSION.SDK_INT < 33) {
                                ((ReplyResult) result).error("error", "Requires API level 33 or higher.", null);
                                break;
                            } else {
                                try {
                                    ((InputMethodManager) scribe.primary).startStylusHandwriting((View) scribe.secondary);
                                    ((ReplyResult) result).success(null);
                                    break;
                                } catch (IllegalStateException e2) {
                                    ((ReplyResult) result).error("error", e2.getMessage(), null);
                                    break;
                                }
                            }
                        case "Scribe.isStylusHandwritingAvailable":
                            if (Build.VERSION.SDK_INT < 34) {
                                ((ReplyResult) result).error("error", "Requires API level 34 or higher.", null);
                                break;
                            } else {
                                try {
                                    ((ReplyResult) result).success(Boolean.valueOf(((InputMethodManager) scribe.primary).isStylusHandwritingAvailable()));
                                    break;
                                } catch (IllegalStateException e3) {
                                    ((ReplyResult) result).error("error", e3.getMessage(), null);
                                    break;
                                }
                            }
                        default:
                            ((ReplyResult) result).notImplemented();
                            break;
                    }
                    break;
                }
                break;
            default:
                // As in the Scribe branch, a null handler means the call gets no reply.
                SpellCheckHandler spellCheck = (SpellCheckHandler) ((ChannelPlugin) this.delegate).handler;
                if (spellCheck != null) {
                    String method = invocation.method;
                    Object arguments = invocation.arguments;
                    if (method.equals("SpellCheck.initiateSpellCheck")) {
                        try {
                            // The arguments must be a list whose first two elements are strings;
                            // another shape throws ClassCastException or
                            // IndexOutOfBoundsException, which escape because only
                            // IllegalStateException is caught.
                            ArrayList arrayList = (ArrayList) arguments;
                            // The handler gets result and is responsible for replying to it.
                            spellCheck.initiateSpellCheck((String) arrayList.get(0), (String) arrayList.get(1), (ReplyResult) result);
                        } catch (IllegalStateException e4) {
                            ((ReplyResult) result).error("error", e4.getMessage(), null);
                        }
                    } else {
                        ((ReplyResult) result).notImplemented();
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            com.google.android.gms.common.internal.a client = (ServiceClient) obj;
            CompletionSource completion = (CompletionSource) obj2;
            RemoteProxy proxy = (ServiceProxy) client.q();
            RequestParcel request = (RequestParcel) this.delegate;
            Parcel data = Parcel.obtain();
            // The descriptor token goes first so the receiving side can check which interface the
            // transaction is meant for.
            data.writeInterfaceToken(proxy.descriptor);
            int init = ParcelCompat.INIT;
            // A leading 0 marks a null request and a 1 means the request's fields follow, the
            // usual layout for an optional parcelable.
            if (request == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                request.writeToParcel(data, 0);
            }
            // One-way transaction, so no reply parcel is read.
            try {
                // Transaction code 1 is sent with flag 1, IBinder.FLAG_ONEWAY.
                proxy.remote.transact(1, data, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                data.recycle();
            }
            // The task completes with null only after transact returns; if anything throws
            // earlier, the task is left incomplete and the throwable propagates.
            completion.task.setResult(null);
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves unchanged, and throwing the return value lets
            // the compiler see that this path ends here.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime, so the original throwable is
        // thrown unchanged and the method never returns normally.
        throw (T) thrown;
    }
}
