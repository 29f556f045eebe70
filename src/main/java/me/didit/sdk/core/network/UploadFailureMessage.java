package me.didit.sdk.core.network;

public final class UploadFailureMessage {

    public static final UploadFailureMessage INSTANCE = new UploadFailureMessage();
    public static final int $stable = 0;

    private UploadFailureMessage() {
    }

    public final String http(int statusCode, String url) {
        return "HTTP " + statusCode + " from " + url;
    }
}
