/*
 * Sends the newsletter and e-receipt choices and reports the outcome through three LiveData:
 * loading while the call runs, error on failure, and the answered Token on success. This object is
 * its own Retrofit callback, so the answer to every call lands in the same onResponse.
 */
package app.core.client.presentation.account.preferences;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.util.Log;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.UpdateAccountInfoDTO;
import com.metro.superc.R;

import app.core.client.service.provider.ServiceRepository;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Saves the newsletter and e-receipt choices of the signed-in account: POST me with its token and
 * an UpdateAccountInfoDTO; the answered token replaces the stored one and is given by getToken.
 */
public class PreferenceViewModel extends ViewModel implements Callback<Token> {

    private final ServiceRepository services;
    private final MutableLiveData<Message> error = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Token> token = new MutableLiveData<>();

    public PreferenceViewModel(ServiceRepository services) {
        this.services = services;
    }

    public LiveData<Message> getError() {
        return error;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Token> getToken() {
        return token;
    }

    public void savePreferences(boolean newsletter, boolean eReceipt) {
        UpdateAccountInfoDTO body = new UpdateAccountInfoDTO();
        // Apart from what updateEmailPreferences puts in it, the profile is left empty; no name or
        // postal code is set here.
        body.profile = new ProfileDTO();
        body.updateEmailPreferences(newsletter, eReceipt);
        // Observers receive null first, so an error left over from an earlier attempt stops
        // showing while this call runs.
        error.setValue(null);
        loading.setValue(true);
        services.getSuperCService().updateUserInfo(services.getAuthorization(), services.toJson(body)).enqueue(this);
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        loading.setValue(false);
        // Success needs a 2xx answer with a token. The stored token is replaced before observers
        // are told through token.
        if (response.isSuccessful() && response.body() != null && response.body().getToken() != null) {
            services.getPreferences().setToken(response.body().getToken());
            token.setValue(response.body());
        } else {
            // Failed answers pass the sign_in_error text to toMessage as its fallback.
            error.setValue(services.toMessage(response, R.string.sign_in_error));
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        Log.e("Preferences", "API Fail", t);
        loading.setValue(false);
        error.setValue(new Message(R.string.sign_in_error));
    }
}
