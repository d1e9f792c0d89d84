/*
 * Classifies grocery list entries, giving each kind an optional icon, a localized section name and
 * a sort priority that it exposes through the GrocerySection contract.
 */
package com.allara.superc.model.enums;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.allara.superc.model.GrocerySection;
import com.metro.superc.R;

public enum GroceryItemType implements GrocerySection
{
	/**
	 * NONE has neither icon nor name resource (both 0) and priority 100, far above the 0 of the
	 * two flyer kinds and the 1 of the two product kinds.
	 */
	NONE            (0,                             0, 100),
	FLYER           (R.drawable.vc_promo,      R.string.grocery_type_flyer,   0),
	EXPIRED_FLYER   (0,                        R.string.grocery_type_product, 1),
	PRODUCT         (0,                        R.string.grocery_type_product, 1),
	NEXT_FLYER      (R.drawable.vc_next_promo, R.string.grocery_type_flyer,   0);
	
	@DrawableRes
	private int iconRes;
	@StringRes
	private int nameRes;
	private int groceryListPriority;
	
	GroceryItemType(int iconRes, int nameRes, int groceryListPriority)
	{
		this.iconRes = iconRes;
		this.nameRes = nameRes;
		this.groceryListPriority = groceryListPriority;
	}
	
	/**
	 * Returns 0 for NONE, EXPIRED_FLYER and PRODUCT, which carry no icon.
	 */
	public int getIconRes()
	{
		return iconRes;
	}
	
	@Override
	public String getName(Context context)
	{
		return context.getString(nameRes);
	}
	
	@Override
	public int getOrder()
	{
		return groceryListPriority;
	}
}
