package app.core.common.service.session;

import android.app.Activity;

import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;

import app.core.client.service.provider.ServiceProvider;
import app.core.client.service.provider.ServiceRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in account. USER_PROFILE keeps its e-mail and Facebook user id; the rest of what GET
 * me gives (name, client code...) is kept here in memory, for as long as the account stays signed in.
 */
public class UserSession {

    private static UserProfile profile;

    /**
     * The profile GET me last gave, else the stored one; null when signed out.
     */
    public static UserProfile getProfile() {
        return profile != null ? profile : AppConfig.getUserProfile();
    }

    /**
     * Keeps the profile that GET me gave; null on sign-out.
     */
    public static void keep(UserProfile loaded) {
        profile = loaded;
    }

    /**
     * Loads the profile with GET me when the account is signed in and the app holds none yet; the
     * screen is then made again to show it, unless it is closing.
     */
    public static void load(final Activity screen) {
        ServiceRepository services = ServiceProvider.get(screen);
        if (profile != null || !services.getPreferences().isSignedIn()) {
            return;
        }
        services.getSuperCService().getUserInfo(services.getAuthorization()).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful() && response.body() != null) {
                    keep(response.body());
                    if (!screen.isFinishing()) {
                        screen.recreate();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
    }

    /**
     * An account whose sign-in went through Facebook; false without a profile.
     */
    public static boolean isExternalLogin() {
        UserProfile stored = AppConfig.getUserProfile();
        return stored != null && stored.getFacebookUserId() != null;
    }

    /**
     * An account made through a social sign-in may have no e-mail yet, and completes its profile
     * first (CompleteAccountActivity).
     */
    public static boolean isAccountComplete() {
        UserProfile profile = AppConfig.getUserProfile();
        return profile != null && profile.getEmail() != null;
    }
}
