/*
 * Builds a PreferenceViewModel over the ServiceRepository it was given, for FactoryWrapper to use.
 */
package app.core.client.presentation.account.preferences;

import app.core.client.data.factory.FactoryWrapper;
import app.core.client.service.provider.ServiceRepository;

public class PreferenceViewModelSupplier implements FactoryWrapper.Supplier<PreferenceViewModel> {

    private final ServiceRepository services;

    public PreferenceViewModelSupplier(ServiceRepository services) {
        this.services = services;
    }

    @Override
    public PreferenceViewModel get() {
        // A new model on each call; the provider asks for one only when it keeps none.
        return new PreferenceViewModel(services);
    }
}
