/*
 * Builds a ProfileViewModel over the ServiceRepository it was given, for FactoryWrapper to use.
 */
package app.core.client.presentation.account.profile;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;

public class ProfileViewModelSupplier implements FactoryWrapper.Supplier<ProfileViewModel> {

    private final ServiceRepository services;

    public ProfileViewModelSupplier(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public ProfileViewModel get() {
        // A new model on each call; it reads the session's profile when it is built.
        return new ProfileViewModel(services);
    }
}
