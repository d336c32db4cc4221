/*
 * Shows a full-screen splash layer on top of an activity's root FrameLayout and fades it out on
 * request. A lazily created shared instance tracks the current overlay view: show builds a
 * RelativeLayout with a background image, a top-centred icon and a bottom progress bar and
 * attaches it, and dismiss fades it to transparent over 500 ms and then removes it from its
 * parent. dismiss does nothing unless an overlay from show is still attached.
 */
package com.talrolor.four;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class SplashOverlay {

    /**
     * The static instance keeps overlayView, and with it the activity context, reachable until a
     * finished dismiss clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static SplashOverlay instance;
    private View overlayView;

    public static SplashOverlay getInstance() {
        if (instance == null) {
            instance = new SplashOverlay();
        }
        return instance;
    }

    public void show(Activity activity, FrameLayout rootView) {
        // Each call replaces the tracked view, so dismiss acts only on the overlay from the latest
        // show.
        overlayView = createOverlayView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // MATCH_PARENT in both directions makes the overlay cover the whole root, and as the last
        // child added it draws above the existing children.
        rootView.addView(overlayView, params);
    }

    private View createOverlayView(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rootParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rootParams);
        // The same drawable backs both the layout and the full-size ImageView placed over it.
        relativeLayout.setBackgroundResource(R.drawable.four_launcher_bg);

        ImageView ivBg = new ImageView(activity);
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivBg.setBackgroundResource(R.drawable.four_launcher_bg);
        RelativeLayout.LayoutParams bgParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ivBg.setLayoutParams(bgParams);
        relativeLayout.addView(ivBg);

        ImageView ivIc = new ImageView(activity);
        ivIc.setBackgroundResource(R.drawable.four_launcher_ic);
        RelativeLayout.LayoutParams icParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        icParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        icParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivIc.setLayoutParams(icParams);
        relativeLayout.addView(ivIc);

        ProgressBar progressBar = new ProgressBar(activity);
        RelativeLayout.LayoutParams pbParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // bottomMargin is in raw pixels rather than dp, so its visible size varies with screen
        // density.
        pbParams.bottomMargin = 16;
        progressBar.setLayoutParams(pbParams);
        relativeLayout.addView(progressBar);

        return relativeLayout;
    }

    public void dismiss() {
        // Guards against dismiss before show and against a second dismiss after the view has been
        // removed.
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate().alpha(0f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Checked again at animation end because the view may have been detached in
                    // the meantime; clearing overlayView lets the activity's views be released.
                    if (overlayView != null && overlayView.getParent() != null) {
                        ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                        overlayView = null;
                    }
                }

                // On cancel the view stays attached at whatever alpha the animation had reached.
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override

                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }
}
