package com.allara.superc.service.api;

import android.content.Context;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.allara.superc.model.Config;
import com.allara.superc.model.FlyerProduct;
import com.allara.superc.service.api.deserializer.ConfigDeserializer;
import com.allara.superc.service.api.deserializer.FlyerProductDeserializer;
import com.allara.superc.service.data.AppConfig;
import com.allara.superc.session.AppPreferences;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and caches one Retrofit service per API. Each getter builds its service on the first call
 * only, so a later change of environment or Fenrolor endpoint never reaches an already built service.
 * The caches are plain static fields with no locking.
 */
public class ApiClientFactory
{
	/**
	 * The SuperC client decodes with this; ConfigDeserializer handles Config, and since no naming
	 * policy is set, other fields map by their Java names.
	 */
	public static final Gson configGson = new GsonBuilder()
			.registerTypeAdapter(Config.class, new ConfigDeserializer())
			.create();
	
	/**
	 * The Fenrolor client decodes with this: snake_case JSON keys such as store_code map to
	 * camelCase fields like storeCode, and FlyerProduct goes through its own deserializer.
	 */
	public static final Gson flyerGson = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.registerTypeAdapter(FlyerProduct.class, new FlyerProductDeserializer())
			.create();
	
	/**
	 * The coupon client decodes with this: the same snake_case mapping as flyerGson but with no
	 * custom adapters.
	 */
	public static final Gson plainGson = new GsonBuilder()
			.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
			.create();
	
	private static SuperCService superCService;
	private static FenrolorService  fenrolorService;
	private static CouponService couponService;

	/**
	 * The Context is used only on the first call to read the environment and build
	 * HeaderInterceptor; a context passed on later calls is ignored.
	 */
	public static SuperCService getSuperCService(Context context)
	{
		if (superCService == null)
		{
			String url = AppPreferences.getInstance(context).getEnvironment().getUrl();
			
			superCService = createSuperCRetrofit(url, context).create(SuperCService.class);
		}
		
		return superCService;
	}
	
	private static Retrofit createSuperCRetrofit(String url, Context context)
	{
		OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(context)).build();
		
		StringBuilder urlBuilder = new StringBuilder(url);
		
		if (!url.startsWith("http"))
			urlBuilder.insert(0, "http://");
		
		// A URL ending in /v1 gains /api/, one ending in /api gains only /, and one ending in
		// /api/ is unchanged; Retrofit rejects a base URL that lacks the trailing slash.
		if (!url.endsWith("/api") && !url.endsWith("/api/"))
			urlBuilder.append("/api/");
		else if (!url.endsWith("/"))
			urlBuilder.append("/");
		
		// Build retrofit
		return new Retrofit.Builder()
				.baseUrl(urlBuilder.toString())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create(configGson))
				.build();
	}
	
	/**
	 * Takes no Context because the endpoint and timeout come from the AppConfig singleton, and
	 * both are read on the first call only.
	 */
	public static FenrolorService getFenrolorService()
	{
		if (fenrolorService == null)
		{
			String url = AppConfig.getInstance().getFenrolorEndPoint();
			
			fenrolorService = createFenrolorRetrofit(url).create(FenrolorService.class);
		}
		
		return fenrolorService;
	}
	
	private static Retrofit createFenrolorRetrofit(String url)
	{
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.addInterceptor(new Interceptor()
				{
					@Override
					public Response intercept(Chain chain) throws IOException
					{
						Request request = chain.request();
						
						// The access token is a query parameter, keep it out of the log
						Log.d("Fenrolor API", request.toString().replaceAll("access_token=[^&,}\\s]*", "access_token=***"));
						
						return chain.proceed(request);
					}
				})
				.connectTimeout(AppConfig.getInstance().getFenrolorTimeout(), TimeUnit.MILLISECONDS)
				.build();
		
		StringBuilder urlBuilder = new StringBuilder(url);
		
		if (!url.startsWith("http"))
			urlBuilder.insert(0, "http://");
		
		// Only a slash is added here, no /api/ segment; FenrolorService paths begin with a slash,
		// so Retrofit resolves them from the host root and any path in this base URL is dropped.
		if (!url.endsWith("/"))
			urlBuilder.append("/");
		
		// Build retrofit
		return new Retrofit.Builder()
				.baseUrl(urlBuilder.toString())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create(flyerGson))
				.build();
	}
	
	/**
	 * Shares the environment URL with getSuperCService but builds its own OkHttp client and
	 * Retrofit instance.
	 */
	public static CouponService getCouponService(Context context)
	{
		if (couponService == null)
		{
			String url = AppPreferences.getInstance(context).getEnvironment().getUrl();
			
			couponService = createCouponRetrofit(url, context).create(CouponService.class);
		}
		
		return couponService;
	}
	
	private static Retrofit createCouponRetrofit(String url, Context context)
	{
		OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(context)).build();
		
		StringBuilder urlBuilder = new StringBuilder(url);
		
		if (!url.startsWith("http"))
			urlBuilder.insert(0, "http://");
		
		// Unlike the SuperC builder, nothing adds /api/, so content/coupons resolves under /api/
		// only when the stored URL already ends with it, as the built-in ones do.
		if (!url.endsWith("/"))
			urlBuilder.append("/");
		
		// Build retrofit
		return new Retrofit.Builder()
				.baseUrl(urlBuilder.toString())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create(plainGson))
				.build();
	}
}
