/*
 * Declares nothing; it only bounds the item type that PolylineManager pairs with each polyline.
 */
package com.allara.maputils.items;

public interface PolylineItem {

}
