/*
 * Connects one SDK's offerwall for an activity and shows its placement on demand. init connects
 * with the SDK key and a flag table that carries App.UID, and only logs the result. Once
 * connected, show raises the base class's loading indicator, requests a placement and shows its
 * content when the request succeeds. The indicator is hidden on request success or failure; the
 * other placement callbacks only log or do nothing.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.talrolor.four.App;
import com.talrolor.four.AppConstants;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import base.ActivityAdBase;
import codec.StringDecoder;

public class TapjoyOfferwall extends ActivityAdBase {
    public TapjoyOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        try {
            // Hashtable rejects null keys and values, so a null App.UID throws
            // NullPointerException here. The catch below prints the stack trace, and no connect is
            // attempted.
            Hashtable<String, String> connectFlags = new Hashtable<>();
            connectFlags.put(StringDecoder.decode(new byte[]{}, ""), App.UID);
            // The connect result is only logged. show checks Tapjoy.isConnected itself, so after a
            // failed connect, later show calls do nothing.
            Tapjoy.connect(activity, AppConstants.tapjoySdkKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onConnectFailure() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        // While the SDK is not connected, nothing is shown and no loading indicator appears.
        if (Tapjoy.isConnected()) {
            showLoading();
            final TJPlacement offerPlacement = Tapjoy.getPlacement(StringDecoder.decode(new byte[]{}, ""), new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    // Loading is hidden before showContent, so the indicator is down by the time
                    // the wall appears.
                    hideLoading();
                    tjPlacement.showContent();
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjError.message);
                    hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + tjPlacement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                }
            });

            // The outcome of the request arrives through the listener above, which is why the
            // indicator is hidden in the success and failure callbacks rather than here.
            offerPlacement.requestContent();
        }
    }
}
