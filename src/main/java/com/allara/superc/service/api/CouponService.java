/*
 * Declares the single coupon-list call, resolved against the environment API base URL.
 */
package com.allara.superc.service.api;

import com.allara.superc.model.Coupon;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CouponService
{
	@GET("content/coupons")
	Call<List<Coupon>> getCouponList();
}
