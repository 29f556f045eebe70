package me.didit.sdk.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.core.utils.DeviceIdentifier;
import me.didit.sdk.core.utils.SdkLogger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.IndexedRunnable;
import unnamed.ProcessingListener;
import unnamed.Randoms;
import unnamed.StringOps;

public final class SessionStatusMonitor {

    @Deprecated
    public static final int NORMAL_CLOSURE = 1000;
    private static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int maxReconnectAttempts = 5;
    private WebSocket webSocket;
    private ProcessingListener onProcessing;
    private boolean stopped;
    private int reconnectAttempts;
    private String lastStep;
    private boolean connected;

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public static void runScheduledReconnect(SessionStatusMonitor monitor) {
        connectIfRunning(monitor);
    }

    public final void start(ProcessingListener onProcessing) {
        if (this.webSocket != null) {
            return;
        }
        this.onProcessing = onProcessing;
        this.stopped = false;
        this.reconnectAttempts = 0;
        connect();
    }

    public final void stop() {
        this.stopped = true;
        this.mainHandler.removeCallbacksAndMessages(null);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, null);
        }
        this.webSocket = null;
        this.onProcessing = null;
        this.lastStep = null;
        this.connected = false;
    }

    public final void reconnectIfDown() {
        if (this.stopped || this.onProcessing == null || this.connected) {
            return;
        }
        this.mainHandler.removeCallbacksAndMessages(null);
        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.cancel();
        }
        this.webSocket = null;
        this.reconnectAttempts = 0;
        connect();
    }

    private void connect() {
        DiditSdk sdk = DiditSdk.INSTANCE;
        String token = sdk.getSessionToken();
        if (token == null) {
            return;
        }
        Context ctx = sdk.getApplicationContext$sdk_core_release();
        if (ctx == null) {
            return;
        }
        String deviceId = DeviceIdentifier.INSTANCE.getDeviceId(ctx);
        String base = StringOps.replace(
                StringOps.replace(ApiConfig.INSTANCE.getBaseUrl(), "https://", "wss://"),
                "http://",
                "ws://");
        String url = base + "/ws/session_status/?session_token=" + token + "&device_id=" + deviceId;
        if (SdkLogger.INSTANCE.isEnabled()) {
            // The session token is kept out of the log
            Log.i("AcmeSDK", "[FLOW][SessionStatusMonitor] Connecting: " + base
                    + "/ws/session_status/?session_token=<redacted>&device_id=" + deviceId);
        }

        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", SdkUserAgent.INSTANCE.getValue())
                .build();
        this.webSocket = this.client.newWebSocket(request, new Listener());
    }

    private void scheduleReconnect() {
        if (this.stopped) {
            return;
        }
        int attempt = this.reconnectAttempts;
        if (attempt >= this.maxReconnectAttempts) {
            return;
        }
        int attempt2 = attempt + 1;
        this.reconnectAttempts = attempt2;
        this.webSocket = null;
        kotlin.random.Random.Default defaultRandom = Randoms.DEFAULT;
        double delay = SessionStatusMonitorKt.jitteredDelaySeconds(attempt2, Randoms.SOURCE.get().nextDouble());
        this.mainHandler.postDelayed(new IndexedRunnable(9, this), (long) (delay * 1000.0d));
    }

    private static final void connectIfRunning(SessionStatusMonitor monitor) {
        if (!monitor.stopped) {
            monitor.connect();
        }
    }

    private void handle(String text) {
        JsonObject obj;
        try {
            obj = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            return;
        }

        JsonElement element = obj.get("current_step");
        JsonElement value = element != null ? (element.isJsonNull() ? null : element) : null;
        String step = value != null ? value.getAsString() : null;
        if (step != null) {
            this.lastStep = step;
        }

        JsonElement element2 = obj.get("current_step_v2");
        JsonElement value2 = element2 != null ? (element2.isJsonNull() ? null : element2) : null;
        String stepV2 = value2 != null ? value2.getAsString() : null;
        if (stepV2 == null) {
            return;
        }
        String effectiveCurrent = step != null ? step : this.lastStep;
        // The backend is still processing while v2 has moved past the current step
        final boolean processing = effectiveCurrent != null && !stepV2.equals(effectiveCurrent);
        if (SdkLogger.INSTANCE.isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[FLOW][SessionStatusMonitor] current_step=");
            sb.append(effectiveCurrent);
            sb.append(", current_step_v2=");
            sb.append(stepV2);
            sb.append(" -> backendProcessing=");
            sb.append(processing);
            Log.i("AcmeSDK", sb.toString());
        }

        ProcessingListener callback = this.onProcessing;
        if (callback != null) {
            callback.invoke(Boolean.valueOf(processing), effectiveCurrent);
        }
    }

    public final class Listener extends WebSocketListener {

        public static void dispatchFailure(SessionStatusMonitor monitor, WebSocket socket) {
            handleFailure(monitor, socket);
        }

        public static void dispatchClosed(SessionStatusMonitor monitor, WebSocket socket) {
            handleClosed(monitor, socket);
        }

        public static void dispatchOpen(SessionStatusMonitor monitor, WebSocket socket) {
            handleOpen(monitor, socket);
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ConnectionTrouble.INSTANCE.answered();
            SessionStatusMonitor.this.mainHandler.post(new ListenerTask(SessionStatusMonitor.this, webSocket, 2));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            ConnectionTrouble.INSTANCE.answered();
            SessionStatusMonitor.this.mainHandler.post(() -> {
                if (SessionStatusMonitor.this.stopped || SessionStatusMonitor.this.webSocket != webSocket) {
                    return;
                }
                SessionStatusMonitor.this.reconnectAttempts = 0;
                SessionStatusMonitor.this.handle(text);
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            SessionStatusMonitor.this.mainHandler.post(new ListenerTask(SessionStatusMonitor.this, webSocket, 1));
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            SessionStatusMonitor.this.mainHandler.post(new ListenerTask(SessionStatusMonitor.this, webSocket, 0));
        }

        private static final void handleClosed(SessionStatusMonitor monitor, WebSocket webSocket) {
            if (monitor.stopped) {
                return;
            }
            if (monitor.webSocket != webSocket) {
                return;
            }

            monitor.connected = false;
            monitor.scheduleReconnect();
        }

        private static final void handleFailure(SessionStatusMonitor monitor, WebSocket webSocket) {
            if (monitor.stopped) {
                return;
            }
            if (monitor.webSocket != webSocket) {
                return;
            }

            monitor.connected = false;
            monitor.scheduleReconnect();
        }

        private static final void handleOpen(SessionStatusMonitor monitor, WebSocket webSocket) {
            if (monitor.stopped) {
                return;
            }
            if (monitor.webSocket != webSocket) {
                return;
            }

            monitor.connected = true;
        }
    }
}
