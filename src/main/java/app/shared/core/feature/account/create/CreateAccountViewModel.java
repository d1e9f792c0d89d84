/*
 * Runs sign-up in two network steps and reports through four LiveData streams. signUp asks the
 * repository to create the account, with this object as the callback. A usable token then opens a
 * session, and the profile's e-mail ends the flow in accountId. loading stays true across both
 * steps and is cleared on every exit, whether success, refusal or failure. LiveData.setValue must
 * run on the main thread, so the repository's callbacks must arrive there.
 */
package app.shared.core.feature.account.create;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.enums.MessageCode;
import com.metro.superc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-up: once the account exists and is signed in, getAccountId gives its e-mail. A refusal
 * is an error, except the codes of an account made without its newsletter or confirmation
 * e-mail, which are a message.
 */
public class CreateAccountViewModel extends ViewModel implements Callback<Token> {

    private final CreateAccountRepository repository;
    /**
     * Holds the last refusal or failure; signUp resets it to null so an old error is not shown
     * again.
     */
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Message> message = new MutableLiveData<>();
    private final MutableLiveData<String> accountId = new MutableLiveData<>();

    public CreateAccountViewModel(CreateAccountRepository repository) {
        this.repository = repository;
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Message> getMessage() {
        return message;
    }

    public LiveData<String> getAccountId() {
        return accountId;
    }

    public void signUp(SignUpInfo signUpInfo) {
        error.setValue(null);
        loading.setValue(true);
        repository.signUp(signUpInfo, this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // All three checks are needed: a 2xx answer with no body or no token falls through to the
        // refusal path below.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            repository.openSession(response.body().getToken(), new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    loading.setValue(false);
                    accountId.setValue(response.body().getEmail());
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    // Reuses the outer failure handler, which ignores its call argument, so null
                    // is passed.
                    CreateAccountViewModel.this.onFailure(null, t);
                }
            });
            return;
        }
        loading.setValue(false);
        // toMessage builds a Message from the refused response and the sign_up_fail resource; its
        // code then decides which stream gets it.
        Message refusal = repository.toMessage(response, R.string.sign_up_fail);
        MessageCode code = refusal.getCode();
        if (code == MessageCode.ACCOUNT_CREATED_NEWS_LETTER_ERROR || code == MessageCode.ACCOUNT_CREATED_EMAIL_CONFIRMATION_ERROR) {
            message.setValue(refusal);
        } else {
            error.setValue(refusal);
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Sign Up", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.sign_up_fail));
    }
}
