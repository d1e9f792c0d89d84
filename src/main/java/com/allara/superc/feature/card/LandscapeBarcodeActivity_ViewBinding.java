/*
 * Connects LandscapeBarcodeActivity's four view fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches any root view it is given.
 */
package com.allara.superc.feature.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.metro.superc.R;

public class LandscapeBarcodeActivity_ViewBinding implements Unbinder {
  private LandscapeBarcodeActivity target;

  public LandscapeBarcodeActivity_ViewBinding(LandscapeBarcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandscapeBarcodeActivity_ViewBinding(LandscapeBarcodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field, so a layout mismatch fails at bind time.
    target.barcodeImage = Utils.findRequiredViewAsType(source, R.id.barcode_image, "field 'barcodeImage'", ImageView.class);
    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode_code, "field 'barcode'", TextView.class);
    target.barcodeTitle = Utils.findRequiredViewAsType(source, R.id.barcode_title, "field 'barcodeTitle'", TextView.class);
    target.welcomeUser = Utils.findRequiredViewAsType(source, R.id.welcome_user, "field 'welcomeUser'", TextView.class);
  }

  @Override
  public void unbind() {
    LandscapeBarcodeActivity target = this.target;
    // Unbinding works only once, because target is nulled first and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeImage = null;
    target.barcode = null;
    target.barcodeTitle = null;
    target.welcomeUser = null;
  }
}
