/*
 * Backs CompleteAccountViewModel and, as its FactoryWrapper supplier, builds it with itself. It
 * reads the stored profile from AppConfig, sends the completion through the ServiceRepository's
 * SuperC service with the current authorization, and opens a session for the token that comes
 * back; the view model calls these in that order. Failed responses become Messages through the
 * same service repository.
 */
package app.shared.core.feature.account.completion;

import com.allara.superc.model.Message;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.UpdateAccountInfoDTO;
import com.allara.superc.service.data.AppConfig;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in account's stored profile, and its completion: POST me with the account's token
 * and the profile (terms accepted), then the session again with the new token.
 */
public class CompleteAccountRepository implements FactoryWrapper.Supplier<CompleteAccountViewModel> {

    private final ServiceRepository services;

    public CompleteAccountRepository(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public CompleteAccountViewModel get() {
        return new CompleteAccountViewModel(this);
    }

    public UserProfile getProfile() {
        return AppConfig.getUserProfile();
    }

    public void complete(ProfileDTO profile, Callback<Token> callback) {
        UpdateAccountInfoDTO body = new UpdateAccountInfoDTO();
        body.profile = profile;
        // Set after the profile goes into the body, but on the same object, so the flag is still
        // in the JSON; it also stays set on the caller's profile.
        profile.legalAccept = String.valueOf(true);
        services.getSuperCService().updateUserInfo(services.getAuthorization(), services.toJson(body)).enqueue(callback);
    }

    public void openSession(String token, Callback<UserProfile> done) {
        // The null second argument is passed on as it is.
        services.openSession(token, null, done);
    }

    public Message toMessage(Response<?> response, int fallback) {
        return services.toMessage(response, fallback);
    }
}
