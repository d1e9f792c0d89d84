/*
 * Sends clicks and focus changes from a grocery row's views to its GroceryItemViewHolder. It sets
 * no view fields on the holder; it keeps only the five source views so unbind can remove each
 * listener again.
 */
package com.allara.superc.feature.grocery_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class GroceryListAdapter$GroceryItemViewHolder_ViewBinding<T extends GroceryListAdapter.GroceryItemViewHolder>
  implements Unbinder {
  protected T target;

  /**
   * Each stored view matches one listener set in the constructor and is needed only by unbind.
   */
  private View quantityView;

  private View deleteView;

  private View strikeIconView;

  private View collectedIconView;

  private View itemNoteView;

  @UiThread
  public GroceryListAdapter$GroceryItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups are required, so a row layout missing any of these ids fails at construction.
    view = Utils.findRequiredView(source, R.id.quantity, "method 'onQuantityClicked'");
    quantityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuantityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    // The strike icon and the collected icon both call toggleCollected, so a tap on either flips
    // the collected state.
    view = Utils.findRequiredView(source, R.id.strike_icon, "method 'toggleCollected'");
    strikeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCollected();
      }
    });
    view = Utils.findRequiredView(source, R.id.collected_icon, "method 'toggleCollected'");
    collectedIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCollected();
      }
    });
    // Only focus changes are routed here; the boolean passed on is the view's new focus state.
    view = Utils.findRequiredView(source, R.id.item_note, "method 'onNoteFocusChange'");
    itemNoteView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onNoteFocusChange(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    quantityView.setOnClickListener(null);
    quantityView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    strikeIconView.setOnClickListener(null);
    strikeIconView = null;
    collectedIconView.setOnClickListener(null);
    collectedIconView = null;
    // The note view gets its focus listener removed, not a click listener, matching how it was
    // bound.
    itemNoteView.setOnFocusChangeListener(null);
    itemNoteView = null;

    this.target = null;
  }
}
