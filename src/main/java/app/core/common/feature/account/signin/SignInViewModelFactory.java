/*
 * Supplies SignInViewModel instances that all share the ServiceRepository given here, for the
 * app's view model factory wrapper.
 */
package app.core.common.feature.account.signin;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;

public class SignInViewModelFactory implements FactoryWrapper.Supplier<SignInViewModel> {

    private final ServiceRepository services;

    public SignInViewModelFactory(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public SignInViewModel get() {
        return new SignInViewModel(services);
    }
}
