/*
 * Declares nothing; it only bounds the item type that CircleManager pairs with each circle.
 */
package com.allara.maputils.items;

public interface CircleItem {

}
