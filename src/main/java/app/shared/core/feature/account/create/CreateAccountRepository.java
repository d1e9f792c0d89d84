/*
 * Backs CreateAccountViewModel and, as its FactoryWrapper supplier, builds it with itself. signUp
 * converts the form's SignUpInfo into a SignUpInfoDTO and enqueues the SuperC service's signUp
 * call with its JSON, passing no authorization, unlike the completion call. The caller then passes
 * the returned token to openSession and turns failed responses into Messages through toMessage.
 */
package app.shared.core.feature.account.create;

import com.allara.superc.model.Message;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.Token;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.CredentialDTO;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.SignUpInfoDTO;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up against the back end: POST me without a token, with a SignUpInfoDTO (the e-mail is also
 * the username), then the new account's session.
 */
public class CreateAccountRepository implements FactoryWrapper.Supplier<CreateAccountViewModel> {

    private final ServiceRepository services;

    public CreateAccountRepository(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public CreateAccountViewModel get() {
        return new CreateAccountViewModel(this);
    }

    public void signUp(SignUpInfo signUpInfo, Callback<Token> callback) {
        SignUpInfoDTO body = new SignUpInfoDTO();
        body.credentials = new CredentialDTO();
        // The e-mail is sent twice: as the credential username and again as the profile e-mail.
        body.credentials.username = signUpInfo.getEmail();
        body.credentials.password = signUpInfo.getPassword();
        body.profile = new ProfileDTO();
        body.profile.email = signUpInfo.getEmail();
        // String.valueOf gives "true" or "false" from the form's agreement.
        body.profile.legalAccept = String.valueOf(signUpInfo.isAgreement());
        body.profile.name = signUpInfo.getName();
        body.profile.surname = signUpInfo.getLastName();
        body.profile.postalCode = signUpInfo.getPostalCode();
        // The request runs in the background and its result reaches only the given callback.
        services.getSuperCService().signUp(services.toJson(body)).enqueue(callback);
    }

    public void openSession(String token, Callback<UserProfile> done) {
        // As in the completion repository, the second argument is null.
        services.openSession(token, null, done);
    }

    public Message toMessage(Response<?> response, int fallback) {
        return services.toMessage(response, fallback);
    }
}
