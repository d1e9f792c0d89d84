package app.core.client.service.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;

import com.allara.superc.dao.UserProfileDao;
import com.allara.superc.model.Message;
import com.allara.superc.model.UserProfile;
import com.allara.superc.service.api.ApiClientFactory;
import com.allara.superc.service.api.SuperCService;
import com.allara.superc.service.data.AppServices;
import com.allara.superc.session.AppPreferences;
import com.google.gson.Gson;

import app.auth.LoginCallback;
import app.core.common.service.session.UserSession;
import app.main.client.data.repository.DataRepository;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The back end (SuperCService), the stored session (AppPreferences) and the step that every
 * sign-in shares: load the account's profile with the new token, keep it, then sign in.
 */
public class ServiceRepository {

    private final Context context;

    public ServiceRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public SuperCService getSuperCService() {
        return ApiClientFactory.getSuperCService(context);
    }

    /** The coupons on offer and their total (DataRepository). */
    public DataRepository getData() {
        return DataRepository.getInstance(context);
    }

    public AppPreferences getPreferences() {
        return AppPreferences.getInstance(context);
    }

    /** The Authorization header of the signed-in account. */
    public String getAuthorization() {
        return "Bearer " + getPreferences().getToken();
    }

    public RequestBody toJson(Object body) {
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body));
    }

    /**
     * GET me with the token; the profile (first shown to the callback, if any) is saved and the
     * account signed in before done hears it. A failed or empty answer goes to done.onFailure.
     */
    public void openSession(final String token, @Nullable final LoginCallback loginCallback, final Callback<UserProfile> done) {
        getSuperCService().getUserInfo("Bearer " + token).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                UserProfile profile = response.body();
                if (!response.isSuccessful() || profile == null) {
                    onFailure(call, new Exception("API error " + response.code()));
                    return;
                }
                if (loginCallback != null) {
                    loginCallback.onProfileLoaded(profile);
                }
                saveProfile(profile);
                getPreferences().setSignedIn(profile.getEmail(), token);
                done.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                done.onFailure(call, t);
            }
        });
    }

    /**
     * The back end's error body {errorCode, errorMessage} as a Message; without one, the fallback
     * text.
     */
    public Message toMessage(Response<?> response, @StringRes int fallback) {
        try {
            Message message = new Gson().fromJson(response.errorBody().charStream(), Message.class);
            if (message != null) {
                return message;
            }
        } catch (RuntimeException e) {
            Log.e("API", "No error body", e);
        }
        return new Message(fallback);
    }

    public void saveProfile(UserProfile profile) {
        UserProfileDao userProfileDao = AppServices.getUserProfileDao();
        userProfileDao.getDatabase().beginTransaction();
        userProfileDao.save(profile);
        userProfileDao.getDatabase().setTransactionSuccessful();
        userProfileDao.getDatabase().endTransaction();
        UserSession.keep(profile);
    }
}
