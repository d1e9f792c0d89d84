/*
 * Defines a grouping for grocery entries that has a Context-dependent display name and a sort
 * position.
 */
package com.allara.superc.model;

import android.content.Context;

public interface GrocerySection {

    String getName(Context context);

    int getOrder();
}
