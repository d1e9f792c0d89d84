/*
 * Keeps the completion form in one ProfileDTO plus an agreement flag; each setter, called by the
 * binding's listeners, stores its field and runs validate, which publishes signUpEnabled again.
 * complete gives that ProfileDTO to the repository with this object as the callback. A token in
 * the response opens a session whose profile e-mail becomes accountId, and any other outcome
 * clears loading and publishes an error. All LiveData here use setValue, so these calls must run
 * on the main thread.
 */
package app.shared.core.feature.account.completion;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.utils.Validator;
import com.allara.viewutils.util.StringUtils;
import com.metro.superc.R;

import app.common.main.validation.InputValidator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The completion form of an account that lacks its profile (an account made through Facebook has
 * no e-mail): e-mail, names, postal code and the terms, two-way bound to the layout. The button is
 * enabled while all are valid; once saved, getAccountId gives the account's e-mail.
 */
public class CompleteAccountViewModel extends ViewModel implements Callback<Token> {

    private final CompleteAccountRepository repository;
    private final ProfileDTO profile = new ProfileDTO();
    private boolean agreement;
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<String> accountId = new MutableLiveData<>();
    private final MutableLiveData<Boolean> signUpEnabled = new MutableLiveData<>();

    public CompleteAccountViewModel(CompleteAccountRepository repository) {
        this.repository = repository;
    }

    /** Starts the form from the stored profile. */
    public void load() {
        UserProfile stored = repository.getProfile();
        // Fills the e-mail only while the form has none, so a second load keeps an e-mail already
        // entered; validate then publishes the first state, false while the terms are unchecked.
        if (stored != null && profile.email == null) {
            profile.email = stored.getEmail();
        }
        validate();
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<String> getAccountId() {
        return accountId;
    }

    public LiveData<Boolean> getSignUpEnabled() {
        return signUpEnabled;
    }

    public String getEmail() {
        return profile.email;
    }

    public void setEmail(String email) {
        profile.email = email;
        validate();
    }

    public String getName() {
        return profile.name;
    }

    public void setName(String name) {
        profile.name = name;
        validate();
    }

    public String getSurname() {
        return profile.surname;
    }

    public void setSurname(String surname) {
        profile.surname = surname;
        validate();
    }

    public String getPostalCode() {
        return profile.postalCode;
    }

    public void setPostalCode(String postalCode) {
        profile.postalCode = postalCode;
        validate();
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
        validate();
    }

    private void validate() {
        // All five must hold: valid e-mail, names and postal code with the terms unchecked give
        // false, and a name of spaces only fails isNotBlank.
        signUpEnabled.setValue(agreement && Validator.isEmail(profile.email) && StringUtils.isNotBlank(profile.name)
                && StringUtils.isNotBlank(profile.surname) && InputValidator.isValidPostalCode(profile.postalCode));
    }

    public void complete() {
        // Clearing the error first hides the previous message through the error observer before
        // the new request goes out.
        error.setValue(null);
        loading.setValue(true);
        repository.complete(profile, this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // A successful response still needs a body and a token; without them it takes the error
        // branch with sign_up_fail as the fallback.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            repository.openSession(response.body().getToken(), new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    // loading stays true through the session call and only ends here.
                    loading.setValue(false);
                    accountId.setValue(response.body().getEmail());
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    // A session failure goes through the outer onFailure with a null call, so it
                    // is logged and shows sign_up_fail just as a failed save does.
                    CompleteAccountViewModel.this.onFailure(null, t);
                }
            });
        } else {
            loading.setValue(false);
            // The repository turns the response into a Message, with R.string.sign_up_fail when it
            // finds nothing more specific.
            error.setValue(repository.toMessage(response, R.string.sign_up_fail));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Complete Account", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.sign_up_fail));
    }
}
