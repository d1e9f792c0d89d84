/*
 * Sets the title TextView of a grocery section header row and clears it on unbind.
 */
package com.allara.superc.feature.grocery_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.metro.superc.R;

public class GroceryListAdapter$TitleViewHolder_ViewBinding<T extends GroceryListAdapter.TitleViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public GroceryListAdapter$TitleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: a header layout without this id fails here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
