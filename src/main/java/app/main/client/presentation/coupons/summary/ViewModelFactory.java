/*
 * Supplies a new SummaryViewModel on each get through FactoryWrapper's Supplier interface, every
 * one sharing the repository passed to the constructor.
 */
package app.main.client.presentation.coupons.summary;

import app.core.client.data.factory.FactoryWrapper;
import app.main.client.data.repository.DataRepository;

/**
 * Makes the summary's view model over the repository.
 */
public class ViewModelFactory implements FactoryWrapper.Supplier<SummaryViewModel> {

    private final DataRepository repository;

    public ViewModelFactory(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public SummaryViewModel get() {
        return new SummaryViewModel(repository);
    }
}
