/*
 * An AlertDialog builder that adds the ui_progress_dialog layout and makes the dialog
 * non-cancelable.
 */
package com.allara.superc.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.metro.superc.R;

public class ProgressDialogBuilder extends AlertDialog.Builder {

    public ProgressDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // Set inside create, so it overrides any setView or setCancelable(true) made earlier on
        // the builder.
        setView(LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_dialog, null, false));
        setCancelable(false);
        return super.create();
    }
}
