package app.core.common.service.session;

import com.allara.superc.model.UserProfile;
import com.allara.superc.service.data.AppConfig;

/**
 * Whether the signed-in account has what the app needs: an account made through a social sign-in
 * may have no e-mail yet, and completes its profile first (CompleteAccountActivity).
 */
public class UserSession {

    public static boolean isAccountComplete() {
        UserProfile profile = AppConfig.getUserProfile();
        return profile != null && profile.getEmail() != null;
    }
}
