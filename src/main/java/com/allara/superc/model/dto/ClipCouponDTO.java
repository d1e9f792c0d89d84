package com.allara.superc.model.dto;

/**
 * The data transfer object for clip coupon response.
 */
public class ClipCouponDTO {
    /**
     * Identifier of the clipped coupon.
     */
    public String xcCommerceCouponId;
}
