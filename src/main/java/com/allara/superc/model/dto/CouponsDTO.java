/*
 * Pairs a list of coupons with a float total for clipped coupons.
 */
package com.allara.superc.model.dto;

import java.util.List;

public class CouponsDTO {

    public float totalAmountClippedCoupons;
    public List<CouponDTO> coupons;
}
