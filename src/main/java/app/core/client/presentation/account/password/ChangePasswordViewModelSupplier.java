/*
 * Builds a ChangePasswordViewModel over the ServiceRepository it was given, for FactoryWrapper to
 * use.
 */
package app.core.client.presentation.account.password;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;

public class ChangePasswordViewModelSupplier implements FactoryWrapper.Supplier<ChangePasswordViewModel> {

    private final ServiceRepository services;

    public ChangePasswordViewModelSupplier(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public ChangePasswordViewModel get() {
        // A new model on each call; the provider asks for one only when it keeps none.
        return new ChangePasswordViewModel(services);
    }
}
