/*
 * Base for an ad wrapper tied to one activity. Subclasses must implement init and may override the
 * empty show and reset hooks. showLoading and hideLoading keep at most one loading dialog open
 * over the held activity.
 */
package base;

import android.app.Activity;
import android.app.Dialog;

import app.support.LoadingDialog;

public abstract class ActivityAdBase {
    protected Activity activity;
    private Dialog loadingDialog;

    public ActivityAdBase(Activity activity) {
        this.activity = activity;
    }

    public abstract void init();

    public void show() {
    }

    public void reset() {
    }

    protected void showLoading() {
        hideLoading();
        loadingDialog = LoadingDialog.createLoadingDialog(activity);
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
