/*
 * Holds one float total, which starts at zero when no value is set.
 */
package com.allara.superc.model.dto;

public class TotalAmountDTO {

    public float totalAmount = 0.0F;

}
