/*
 * Observer that shows a progress dialog while the value is true and dismisses it otherwise,
 * building the dialog once and reusing it.
 */
package app.core.main.feature.coupon.detail;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.v7.app.AlertDialog;

import com.allara.superc.ui.ProgressDialogBuilder;

/**
 * Shows the progress dialog while the view model waits for the server.
 */
public class StatusObserver implements Observer<Boolean> {

    private final Activity activity;
    private AlertDialog progressDialog;

    public StatusObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean loading) {
        // Null counts as not loading, so a cleared status also dismisses the dialog.
        if (loading != null && loading) {
            // Created on first use and kept, so repeated true values reuse one dialog.
            if (progressDialog == null) {
                progressDialog = new ProgressDialogBuilder(activity).create();
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
