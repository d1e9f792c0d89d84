/*
 * Declares nothing; it only bounds the item type that PolygonManager pairs with each polygon.
 */
package com.allara.maputils.items;

public interface PolygonItem {

}
