/*
 * Declares the flyer publication calls; each method takes the access token as a query parameter,
 * and each path begins with a slash, so it resolves from the endpoint's host root.
 */
package com.allara.superc.service.api;

import com.allara.superc.model.Flyer;
import com.allara.superc.model.FlyerProduct;
import com.google.gson.JsonArray;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FenrolorService
{
	@GET("/flyerkit/v2.0/publications/superc/")
	Call<List<Flyer>> getStoreFlyerList(@Query("store_code") String storeCode,
										@Query("locale") String locale,
										@Query("access_token") String accessToken);
	
	/**
	 * display_type is fixed in the path, 1 and 5 here against only 1 in getFlyerProductList, and
	 * the result stays a raw JsonArray for the caller to parse.
	 */
	@GET("/flyerkit/v2.0/publication/{flyer_id}/products?display_type=1,5")
	Call<JsonArray> getFlyerAnnotations(@Path("flyer_id") int flyerId,
                                            @Query("access_token") String accessToken);
	
	@GET("/flyerkit/v2.0/publication/{flyer_id}/products?display_type=1")
	Call<List<FlyerProduct>> getFlyerProductList(@Path("flyer_id") int flyerId,
	                                             @Query("access_token") String accessToken);
	
	/**
	 * Product ids are long while flyer ids are int.
	 */
	@GET("/flyerkit/v2.0/product/{product_id}/")
	Call<FlyerProduct> getFlyerProduct(@Path("product_id") long productId,
									@Query("access_token") String accessToken);
}
