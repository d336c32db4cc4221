// Stand-in for a Tapjoy placement (not served by any registry at this API): its content is ready at once and
// showing it plays it through the listener.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /**
     * Calls back at once; Tapjoy first requests the content over the network.
     */
    public void requestContent() {
        listener.onRequestSuccess(this);
        listener.onContentReady(this);
    }

    public void showContent() {
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
