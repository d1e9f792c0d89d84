/*
 * Drives sign-in by e-mail and password or by a social token, and reports the outcome through
 * LiveData that the screen observes. Both paths go through send, which stores the optional
 * LoginCallback, clears the error, raises loading and enqueues the token call with this object as
 * its callback. A usable token goes on to ServiceRepository.openSession, whose success posts the
 * profile to loginSuccess. A 403 posts the wrong-credentials message, and every other failure goes
 * to onFailure. start resets the dialog and error state and asks DataRepository to fill total,
 * which totalAmount maps into a TotalAmountDTO.
 */
package app.core.common.feature.account.signin;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.SignInDTO;
import com.allara.superc.model.dto.TotalAmountDTO;
import com.allara.superc.model.enums.ErrorType;
import com.allara.superc.utils.Validator;
import com.metro.superc.R;

import app.auth.LoginCallback;
import app.core.client.service.provider.ServiceRepository;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-mail and Facebook sign-in, as the main version's SignInFragment does it: POST login (or
 * login/social) gives a token, then the account's profile is loaded and kept and the account
 * signed in. A 403 is a wrong e-mail or password; any other failure, sign-in unavailable.
 * The screen also shows the total of the coupons on offer.
 */
public class SignInViewModel extends ViewModel implements Callback<Token> {

    private final ServiceRepository services;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Float> total = new MutableLiveData<>();
    /**
     * Each new total value produces a fresh DTO holding it; observers of totalAmount see nothing
     * until total has a value.
     */
    private final LiveData<TotalAmountDTO> totalAmount = Transformations.map(total, amount -> {
        TotalAmountDTO dto = new TotalAmountDTO();
        dto.totalAmount = amount;
        return dto;
    });
    /**
     * Set to the profile from GET me once the account is signed in and saved.
     */
    private final MutableLiveData<Object> loginSuccess = new MutableLiveData<>();
    /**
     * Overwritten on each send, so a later e-mail sign-in drops the callback that a Facebook
     * attempt left.
     */
    private LoginCallback loginCallback;

    public SignInViewModel(ServiceRepository services) {
        this.services = services;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<TotalAmountDTO> getTotalAmount() {
        return totalAmount;
    }

    public LiveData<Object> getLoginSuccess() {
        return loginSuccess;
    }

    /** A screen (re)starts without the dialog or the error of an earlier one. */
    public void start() {
        loading.setValue(false);
        error.setValue(null);
        services.getData().loadTotalAmount(total);
    }

    public void signIn(String email, String password) {
        email = email.trim();
        password = password.trim();
        // Invalid input fails locally with the same message as a 403 and never reaches the
        // network; loading is not raised.
        if (!Validator.isEmail(email) || !Validator.isPassword(password)) {
            error.setValue(new Message(R.string.sign_in_fail));
            return;
        }
        SignInDTO body = new SignInDTO();
        body.username = email;
        body.password = password;
        // Passing null means no profile hook runs for an e-mail sign-in.
        send(services.getSuperCService().signIn(services.toJson(body)), null);
    }

    public void signInWithFacebook(RequestBody body, LoginCallback loginCallback) {
        send(services.getSuperCService().signInFacebook(body), loginCallback);
    }

    private void send(Call<Token> call, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        // Clears any earlier error so observers see only this attempt's outcome.
        error.setValue(null);
        loading.setValue(true);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // A 2xx answer without a body or without a token is not treated as success and falls
        // through to the status checks below.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            services.openSession(response.body().getToken(), loginCallback, new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    loading.setValue(false);
                    loginSuccess.setValue(response.body());
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    // Passes a null call because the failing call is the profile request, not a
                    // Token call; onFailure uses only the throwable.
                    SignInViewModel.this.onFailure(null, t);
                }
            });
        } else if (response.code() == ErrorType.FORBIDDEN.getId()) {
            loading.setValue(false);
            error.setValue(new Message(R.string.sign_in_fail));
        } else {
            // Any other status, including a 2xx with no token, is reported as sign-in unavailable;
            // for example, a 500 logs "API error 500".
            onFailure(call, new Exception("API error " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Sign In", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.sign_in_error));
    }
}
