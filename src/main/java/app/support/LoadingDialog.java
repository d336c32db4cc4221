/*
 * Builds and shows a progress dialog in code: a horizontal rounded panel holding an indeterminate
 * spinner and a text label, inside a 280dp-wide window with a transparent background.
 */
package app.support;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import codec.StringDecoder;

public class LoadingDialog {
    /**
     * Returns the dialog whether or not it was shown; the caller keeps the reference and is
     * responsible for dismissing it.
     */
    @SuppressLint("")
    public static Dialog createLoadingDialog(Activity activity) {
        //Initializing Dialog properties
        Dialog dialog = new Dialog(activity);

        //Create LinearLayout
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        rl.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(rl);
        // setPadding and setMargins take raw pixels, so these values are not scaled by screen
        // density, unlike the dialog width set below.
        linearLayout.setPadding(16, 20, 16, 20);

        //Setting background for the layout
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is also in pixels; the fill colour comes from Color.parseColor on a
        // decoded string, which throws IllegalArgumentException if the string is not a valid
        // colour.
        gradientDrawable.setCornerRadius(8);
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        linearLayout.setBackground(gradientDrawable);

        //Creating IndeterminateProgressBar for the Linearlayout
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(lp);

        //Creating TextView for the Linearlayout
        TextView textView = new TextView(activity);
        // Weight 1 lets the label take all horizontal space left after the spinner, and the 24px
        // left margin separates it from the spinner.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, 1f);
        rlp.gravity = Gravity.CENTER_VERTICAL;
        rlp.leftMargin = 24;
        textView.setLayoutParams(rlp);
        textView.setText(StringDecoder.decode(new byte[]{}, ""));

        //Adding progressbar and textview to the Linearlayout
        linearLayout.addView(progressBar);
        linearLayout.addView(textView);

        //Setting the Linearlayout as the contentView for the dialog
        dialog.setContentView(linearLayout);
        // The window width is converted from dp by DeviceUtils.dpToPx, and the window background
        // is made transparent so only the rounded panel is visible.
        Window window = dialog.getWindow();
        //Get the layout parameters for the window
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //Set the dialog width
        layoutParams.width = DeviceUtils.dpToPx(activity, 280);
        //set layout parameters for the window
        window.setAttributes(layoutParams);
        //setting the color of background
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //shows the dialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Showing a dialog for a finishing or destroyed activity fails with a
            // BadTokenException; isDestroyed exists only from API 17, hence the version check, and
            // older devices check isFinishing alone.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dialog.show();
            }
        } else {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
        return dialog;
    }
}
