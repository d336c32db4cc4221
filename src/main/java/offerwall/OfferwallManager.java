/*
 * Holds up to two offerwall providers, each created only when its key in AppConstants is
 * non-empty, and forwards init and the show calls to whichever exist. A provider whose key is
 * empty stays null, and calls for it do nothing.
 */
package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.talrolor.four.AppConstants;

import base.ActivityAdBase;

public class OfferwallManager extends ActivityAdBase {
    private IronSourceOfferwall ironSourceOffer;
    private TapjoyOfferwall tapjoyOffer;

    public OfferwallManager(Activity activity) {
        super(activity);

        // isEmpty is true for null as well as zero length, so an unset key also skips the
        // provider.
        if (!TextUtils.isEmpty(AppConstants.ironSourceAppKey)) {
            ironSourceOffer = new IronSourceOfferwall(activity);
        }

        if (!TextUtils.isEmpty(AppConstants.tapjoySdkKey)) {
            tapjoyOffer = new TapjoyOfferwall(activity);
        }
    }

    @Override
    public void init() {
        if (ironSourceOffer != null) {
            ironSourceOffer.init();
        }

        if (tapjoyOffer != null) {
            tapjoyOffer.init();
        }
    }

    @Override
    public void reset() {

    }

    public void showIronSource() {
        if (ironSourceOffer != null) {
            ironSourceOffer.show();
        }
    }

    public void showTapjoy() {
        if (tapjoyOffer != null) {
            tapjoyOffer.show();
        }
    }
}
