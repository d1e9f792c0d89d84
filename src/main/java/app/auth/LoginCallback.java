package app.auth;

import com.allara.superc.model.UserProfile;

/**
 * Told of the signed-in account's profile before it is saved, so that a social sign-in can tie its
 * own user id to it.
 */
public interface LoginCallback {
    void onProfileLoaded(UserProfile profile);
}
