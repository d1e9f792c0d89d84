/*
 * Declares the calls against the environment API: config and store lists, which take an
 * If-Modified-Since value for conditional fetching, banners, contest entries, and account sign-up,
 * login, profile and password recovery.
 */
package com.allara.superc.service.api;

import okhttp3.RequestBody;

import com.allara.superc.model.Banner;
import com.allara.superc.model.Config;
import com.allara.superc.model.Store;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SuperCService
{
	@GET("config")
	Call<Config> getConfig(@Header("If-Modified-Since") String lastModified);
	
	@GET("store")
	Call<List<Store>> getStores(@Header("If-Modified-Since") String lastModified);
	
	@GET("content/banner")
	Call<List<Banner>> getBanner();
	
	/**
	 * Authenticated calls take the Authorization value as a parameter, so the caller supplies the
	 * full token string on each call.
	 */
	@POST("login/refresh")
	Call<Token> refreshToken(@Header("Authorization") String token);
	
	/**
	 * signUp and updateUserInfo both POST to me; only the presence of the Authorization header
	 * sets them apart.
	 */
	@POST("me")
	Call<Token> signUp(@Body RequestBody body);
	
	@POST("me")
	Call<Token> updateUserInfo(@Header("Authorization") String token, @Body RequestBody body);

	@POST("contest")
	Call<Void> sendContest(@Header("Authorization") String token, @Body RequestBody body);

	@GET("me")
	Call<UserProfile> getUserInfo(@Header("Authorization") String token);
	
	@POST("login")
	Call<Token> signIn(@Body RequestBody body);
	
	@POST("login/social")
	Call<Token> signInFacebook(@Body RequestBody body);
	
	/**
	 * The reply type is Object, so Gson parses the body into generic maps or lists rather than a
	 * model class.
	 */
	@POST("login/recover")
	Call<Object> forgetPassword(@Body RequestBody body);
}
