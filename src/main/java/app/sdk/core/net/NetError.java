package app.sdk.core.net;

/**
 * A failed request: its interface (request) id, and whether it was a background send whose failure
 * shows no dialog.
 */
public class NetError {
    private final int interfaceId;
    private final boolean hasError;

    public NetError(int interfaceId, boolean hasError) {
        this.interfaceId = interfaceId;
        this.hasError = hasError;
    }

    public int getInterfaceId() {
        return interfaceId;
    }

    public boolean hasError() {
        return hasError;
    }
}
