/*
 * Holds the three passwords typed into the change form, recomputes whether saving is allowed after
 * each one and sends the change to the server. The binding's listeners call the setters, and each
 * setter re-runs validate, which publishes saveEnabled. save builds the request, sets loading and
 * enqueues the call with this object as its own Retrofit callback. The answer clears loading, then
 * either stores the new token and posts passwordChanged or posts an error message.
 */
package app.core.client.presentation.account.password;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.dto.CredentialDTO;
import com.allara.superc.model.dto.PasswordChangeDTO;
import com.allara.superc.utils.Validator;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import app.core.client.service.provider.ServiceRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The password change form, two-way bound to the layout: saving is enabled once the current
 * password is given and the new one is valid and repeated. POST me with the account's token and
 * its old and new credentials (the e-mail as username); the answered token replaces the stored one.
 */
public class ChangePasswordViewModel extends ViewModel implements Callback<Token> {

    private final ServiceRepository services;
    private String oldPassword;
    private String newPassword;
    private String repeatPassword;
    private final MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> passwordInput = new MutableLiveData<>();

    public ChangePasswordViewModel(ServiceRepository services) {
        this.services = services;
    }

    public LiveData<Boolean> getPasswordChanged() {
        return passwordChanged;
    }

    public LiveData<Boolean> getSaveEnabled() {
        return saveEnabled;
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /** The new password as it is typed. */
    public LiveData<String> getPasswordInput() {
        return passwordInput;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        validate();
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        // Published on every change, null included, so an observer sees each edit to the new
        // password as it happens.
        passwordInput.setValue(newPassword);
        validate();
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
        validate();
    }

    private void validate() {
        // For example, a current password of "a", a new password that passes Validator.isPassword,
        // and a repeat differing by one character gives false. Saving is enabled only when all
        // three conditions hold.
        saveEnabled.setValue(StringUtils.isNotBlank(oldPassword) && Validator.isPassword(newPassword) && newPassword.equals(repeatPassword));
    }

    public void save() {
        // The stored username fills both credential pairs, so only the passwords differ between
        // the old and new credentials.
        String username = services.getPreferences().getUsername();
        PasswordChangeDTO body = new PasswordChangeDTO();
        body.oldCredentials = new CredentialDTO();
        body.oldCredentials.username = username;
        body.oldCredentials.password = oldPassword;
        body.newCredentials = new CredentialDTO();
        body.newCredentials.username = username;
        body.newCredentials.password = newPassword;
        // Stays true until onResponse or onFailure clears it.
        loading.setValue(true);
        services.getSuperCService().updateUserInfo(services.getAuthorization(), services.toJson(body)).enqueue(this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        loading.setValue(false);
        // A 2xx answer still counts as failed if it has no body or no token. On success the
        // answered token replaces the stored one before passwordChanged is posted.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            services.getPreferences().setToken(response.body().getToken());
            passwordChanged.setValue(true);
        } else {
            // The message is built by toMessage from the response, with change_password_incorrect
            // given as the fallback text.
            error.setValue(services.toMessage(response, R.string.change_password_incorrect));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Change Password", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.change_password_incorrect));
    }
}
