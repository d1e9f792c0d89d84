/*
 * Declares nothing; it only bounds the item type that GroundOverlayManager pairs with each
 * overlay.
 */
package com.allara.maputils.items;

public interface GroundOverlayItem {

}
