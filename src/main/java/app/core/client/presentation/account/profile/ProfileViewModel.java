/*
 * Keeps a working copy of the signed-in profile in current, starting from the session's copy, plus
 * three editable fields that the binding reads and writes. loadProfile replaces current with the
 * server's copy, stores it and resets the fields to its values. saveChanges sends the fields, and
 * only once the server answers with a token does it write them into current and store it again.
 * Until loadProfile or resetFields runs, the fields are null, so the form starts empty. Both calls
 * report through loading and error and share fail for transport errors.
 */
package app.core.client.presentation.account.profile;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.UpdateAccountInfoDTO;
import com.allara.superc.service.data.AppConfig;
import com.metro.superc.R;

import app.core.client.service.provider.ServiceRepository;
import app.core.common.service.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in account's profile (GET me, kept as the stored profile) and its editable first
 * name, last name and postal code, two-way bound to the layout. saveChanges sends them (POST me
 * with the account's token); the answered token replaces the stored one and is the update result.
 */
public class ProfileViewModel extends ViewModel {

    /** The clipped coupons, shown by the screen's coupon indicator. */
    public static class CouponStatus {
        public int getClippedCount() {
            // Read on each call, so the count follows the current clipped list. getCouponStatus
            // returns a new, stateless instance every time.
            return AppConfig.getClippedCoupons().size();
        }
    }

    private final ServiceRepository services;
    private UserProfile current;
    private String name;
    private String surname;
    private String postalCode;
    private final MutableLiveData<UserProfile> profile = new MutableLiveData<>();
    private final MutableLiveData<Boolean> profileSaved = new MutableLiveData<>();
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> updateResult = new MutableLiveData<>();

    public ProfileViewModel(ServiceRepository services) {
        this.services = services;
        // This is null when the session holds no profile; getEmail, resetFields and hasChanges
        // each handle that case.
        current = UserSession.getProfile();
    }

    public LiveData<UserProfile> getProfile() {
        return profile;
    }

    public LiveData<Boolean> getProfileSaved() {
        return profileSaved;
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getUpdateResult() {
        return updateResult;
    }

    public CouponStatus getCouponStatus() {
        return new CouponStatus();
    }

    public String getEmail() {
        return current != null ? current.getEmail() : null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /** The editable fields go back to the profile's values. */
    public void resetFields() {
        name = current != null ? current.getName() : null;
        surname = current != null ? current.getSurname() : null;
        postalCode = current != null ? current.getPostalCode() : null;
    }

    public boolean hasChanges() {
        // With no profile there is nothing to differ from, so this gives false. Fields are
        // compared as text, so null and "" count as equal, but "Ann" and "Ann " do not.
        return current != null && (!same(name, current.getName()) || !same(surname, current.getSurname())
                || !same(postalCode, current.getPostalCode()));
    }

    private static boolean same(String field, String value) {
        return (field == null ? "" : field).equals(value == null ? "" : value);
    }

    public void loadProfile() {
        loading.setValue(true);
        services.getSuperCService().getUserInfo(services.getAuthorization()).enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                loading.setValue(false);
                if (response.isSuccessful() && response.body() != null) {
                    if (current != null) {
                        // The server's copy is given the stored profile's social user id before it
                        // replaces current, so that id survives the reload.
                        response.body().setFacebookUserId(current.getFacebookUserId());
                    }
                    keep(response.body());
                    // Any unsaved edits in the fields are replaced by the loaded values.
                    resetFields();
                    profile.setValue(current);
                } else {
                    error.setValue(services.toMessage(response, R.string.sign_in_error));
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                fail(t);
            }
        });
    }

    public void saveChanges() {
        UpdateAccountInfoDTO body = new UpdateAccountInfoDTO();
        body.profile = new ProfileDTO();
        // The e-mail is not editable on this screen, so it is sent as the stored profile holds it.
        body.profile.email = getEmail();
        body.profile.name = name;
        body.profile.surname = surname;
        body.profile.postalCode = postalCode;
        loading.setValue(true);
        services.getSuperCService().updateUserInfo(services.getAuthorization(), services.toJson(body)).enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                loading.setValue(false);
                // current is changed only after the server accepts the save, so a failed save
                // leaves the stored profile as it was.
                if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
                    services.getPreferences().setToken(response.body().getToken());
                    current.setName(name);
                    current.setSurname(surname);
                    current.setPostalCode(postalCode);
                    // Stores the edited profile again; current remains the same object, now
                    // holding the new values.
                    keep(current);
                    profileSaved.setValue(true);
                    // The token string itself is posted as the update result.
                    updateResult.setValue(response.body().getToken());
                } else {
                    error.setValue(services.toMessage(response, R.string.sign_in_error));
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                fail(t);
            }
        });
    }

    /** The stored profile becomes this one (the table holds the signed-in account's only). */
    private void keep(UserProfile userProfile) {
        current = userProfile;
        services.saveProfile(userProfile);
    }

    /**
     * Used by the onFailure of both calls, so a failed load and a failed save look the same to
     * observers.
     */
    private void fail(Throwable t) {
        Log.e("Profile", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.sign_in_error));
    }
}
