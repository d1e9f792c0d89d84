/*
 * Fills a store row holder's name, address and divider fields from its row view, and sets them
 * back to null again in unbind. A missing id makes the constructor throw, and a second unbind
 * throws because the target is already cleared.
 */
package com.allara.superc.feature.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class StoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
  private StoreAdapter.StoreViewHolder target;

  public StoreAdapter$StoreViewHolder_ViewBinding(StoreAdapter.StoreViewHolder target, View source) {
    this.target = target;

    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.store_address, "field 'storeAddress'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    StoreAdapter.StoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeName = null;
    target.storeAddress = null;
    target.divider = null;
  }
}
