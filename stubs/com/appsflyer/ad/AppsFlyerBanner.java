// Stand-in for the ad-mediation SDK's banner unit (not served by any registry): no network. Once initialised,
// showing it puts a plain placeholder view at the bottom of the container and hiding it takes it away.
package com.appsflyer.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppsFlyerBanner {
    private static final AppsFlyerBanner instance = new AppsFlyerBanner();
    private AdListener listener;
    private ViewGroup container;
    private TextView bannerView;

    public static AppsFlyerBanner getInstance() {
        return instance;
    }

    public AppsFlyerBanner setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void init(Activity activity, ViewGroup container) {
        this.container = container;
        bannerView = new TextView(activity);
        bannerView.setText("AD");
        bannerView.setGravity(Gravity.CENTER);
        bannerView.setTextColor(Color.WHITE);
        bannerView.setBackgroundColor(Color.rgb(40, 120, 60));
    }

    public void showBannerAd(int position) {
        if (bannerView.getParent() == null) {
            float density = container.getResources().getDisplayMetrics().density;
            container.addView(bannerView, new FrameLayout.LayoutParams(Math.round(320 * density),
                    Math.round(50 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            listener.onAdShow("banner");
        }
    }

    public void hideBannerAd() {
        container.removeView(bannerView);
    }
}
