/*
 * Lists the deployment targets the app can point at; each constant carries an id, a display name,
 * a code, an API base URL, a version suffix, an analytics app name and dispatch value, and a
 * boolean flag. findById and findByCode map a stored id or code back to a constant, and getUrl
 * lets a JVM system property replace the built-in URL.
 */
package com.allara.superc.model.enums;

public enum Environment
{
	DEV       (0, "DEV",      "env:int",      "https://api.dev-grocery.example/api/", " - D",  "GroceryApp-dev",   1,  false),
	QA        (1, "QA",       "env:qa",       "https://api.qa-grocery.example/api/",  " - QA", "GroceryApp-qa",    1,  false),
	PRE_PROD  (2, "PRÉ-PROD", "env:pp",       "https://api.pp-grocery.example/api/",  " - PP", "GroceryApp-pp",    1,  false),
	PROD      (3, "PROD",     "env:prod",     "https://api.grocery-app.example/api/", "",      "GroceryApp",       30, true);
	
	private int    id;
	private String name;
	private String code;
	private String url;
	private String versionSuffix;
	private String analyticsAppName;
	private int    analyticsDispatch;
	private boolean facebookActive;
	
	private Environment(int id, String name, String code, String url, String versionSuffix, String analyticsAppName, int analyticsDispatch, boolean facebookActive)
	{
		this.id   = id;
		this.name = name;
		this.code = code;
		this.url  = url;
		this.versionSuffix    = versionSuffix;
		this.analyticsAppName = analyticsAppName;
		this.analyticsDispatch = analyticsDispatch;
		this.facebookActive = facebookActive;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * When the superc.api.url property is set it wins for every constant alike, so DEV and PROD
	 * then return the same URL; ApiClientFactory reads this only when it first builds a service.
	 */
	public String getUrl()
	{
		// -Dsuperc.api.url=http://127.0.0.1:PORT/api/ points the app at the stand-in server (stubs/server).
		return System.getProperty("superc.api.url", url);
	}

	public String getVersionSuffix()
	{
		return versionSuffix;
	}

	public String getAnalyticsAppName()
	{
		return analyticsAppName;
	}
	
	public int getAnalyticsDispatch()
	{
		return analyticsDispatch;
	}

	public boolean isFacebookActive()
	{
		return facebookActive;
	}
	
	/**
	 * A linear scan over values(), so an id outside 0 to 3, such as 7, falls through to PROD
	 * instead of failing.
	 */
	public static Environment findById(int id)
	{
		for (Environment e : values())
		{
			if (e.id == id)
			{
				return e;
			}
		}
		
		// Default environment PROD
		return PROD;
	}
	
	/**
	 * Unlike findById, an unknown or null code yields null, so callers must handle a missing
	 * match; the match is case-sensitive, so "ENV:QA" does not find QA.
	 */
	public static Environment findByCode(String code)
	{
		for (Environment e : values())
		{
			if (e.code.equals(code))
			{
				return e;
			}
		}
		
		return null;
	}
}
