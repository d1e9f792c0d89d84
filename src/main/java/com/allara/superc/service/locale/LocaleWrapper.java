/*
 * Forces the app's resources onto a chosen language: wrap compares the configuration's current
 * locale with the requested language code and, only on a mismatch, sets the JVM default locale and
 * rewrites the resource configuration. From API 24 it uses the locale-list calls, below that the
 * single locale field.
 */
package com.allara.superc.service.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleWrapper extends ContextWrapper
{
    public LocaleWrapper(Context context)
    {
        super(context);
    }

    public static ContextWrapper wrap(Context context, String language)
    {
        Configuration config = context.getResources().getConfiguration();
        
        Locale currentLocale;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        	currentLocale = getFirstLocale(config);
        else
        	currentLocale = getLegacyLocale(config);
            
        // Only the language part is compared, so for language "fr" a current fr_CA locale counts
        // as a match and keeps its country; a mismatch replaces it with a locale that has no
        // country.
        if (!currentLocale.getLanguage().equals(language))
        {
        	Locale newLocale = new Locale(language);
        	Locale.setDefault(newLocale);
        	
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        		setConfigLocale(config, newLocale);
        	else
        		setLegacyLocale(config, newLocale);
        	
        	// Updates the Resources of the context passed in; the returned wrapper only delegates
        	// to that same context.
        	context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new LocaleWrapper(context);
    }
    
    public static Locale getLegacyLocale(Configuration config)
    {
    	return config.locale;
    }
    
    /**
     * Needs API 24; wrap calls it only behind the SDK_INT check, as it does setConfigLocale.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getFirstLocale(Configuration config)
    {
    	return config.getLocales().get(0);
    }
    
    public static void setLegacyLocale(Configuration config, Locale newLocale)
    {
    	config.locale = newLocale;
    }
    
    @TargetApi(Build.VERSION_CODES.N)
    public static void setConfigLocale(Configuration config, Locale newLocale)
    {
    	config.setLocale(newLocale);
    }
}
