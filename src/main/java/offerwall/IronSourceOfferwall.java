/*
 * Runs one SDK's offerwall for an activity. init tags the session with App.UID, initialises the
 * SDK for the offerwall unit only and registers a listener; show opens the wall when one is
 * available. The base class's loading indicator is shown just before opening and hidden when the
 * wall opens, fails to show or closes.
 */
package offerwall;

import android.app.Activity;
import android.util.Log;

import com.talrolor.four.App;
import com.talrolor.four.AppConstants;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import base.ActivityAdBase;
import codec.StringDecoder;

public class IronSourceOfferwall extends ActivityAdBase {
    public IronSourceOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + App.UID);

        // Set ahead of IronSource.init so the id is already in place when the SDK starts.
        IronSource.setUserId(App.UID);
        IronSource.init(activity, AppConstants.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + isAvailable);
            }

            @Override
            public void onOfferwallOpened() {
                hideLoading();
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
                hideLoading();
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {

            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }
        });
    }

    @Override
    public void show() {
        // When no offerwall is available nothing happens: no loading indicator appears and no
        // callback follows.
        if (IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
