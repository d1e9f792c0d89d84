package app.core.client.service.provider;

import android.content.Context;

/**
 * Hands the account screens' view models the app's services.
 */
public class ServiceProvider {

    public static ServiceRepository get(Context context) {
        return new ServiceRepository(context);
    }
}
