/*
 * Adds fixed identification, User-Agent and Accept-Language headers to each request of the clients
 * it is installed on, then checks HTTP 403 replies for two specific JSON errorCode values and on a
 * match sends the broadcastUpdateApp local broadcast.
 */
package com.allara.superc.service.api;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.allara.superc.model.enums.ErrorType;
import com.allara.superc.session.AppPreferences;
import com.allara.superc.utils.StringExtUtils;

import java.io.IOException;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor
{
	private Context context;
	
	public HeaderInterceptor(Context context)
	{
		this.context = context;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		Request request = chain.request();
		
		// header() replaces any same-named header the caller set, so these values override it;
		// spaces are stripped from the device model, so a model "AB 12" appears as "AB12".
		request = request.newBuilder()
				.header("x." + StringExtUtils.decodeToken("811A868C30863534932848C0A931D4403"), StringExtUtils.decodeToken("24000"))
				.header("User-Agent", "App-GroceryChain-GroceryApp/Android/1.1.3/" + Build.MODEL.replaceAll(" ", "") + "&" + Build.VERSION.RELEASE)
				.header("Accept-Language", AppPreferences.getInstance(context).getLanguage())
				.build();
		
		Response response = chain.proceed(request);
		
		// Only 403 responses are inspected; any other response passes through with its body
		// unread.
		if (response.code() == ErrorType.FORBIDDEN.getId())
		{
			// string() reads the whole body into memory and can be called once, which is why a
			// copy is rebuilt below.
			String body = response.body().string();
			
			if (isForbiddenBody(body))
			{
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("broadcastUpdateApp"));
			}
			
			// The body was consumed above, so the response gets a fresh copy of it
			response = response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
		}
		
		return response;
	}
	
	/**
	 * Returns true only for errorCode 403001 or 403002; a non-JSON body, a missing or non-numeric
	 * errorCode or any other parse failure yields false, so the 403 is passed on without a
	 * broadcast.
	 */
	private static boolean isForbiddenBody(String body)
	{
		try
		{
			JSONObject json = new JSONObject(body);
			
			int errorCode = json.getInt("errorCode");
			
			return (errorCode == 403001 || errorCode == 403002);
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
