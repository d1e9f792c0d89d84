package app.core.client.data.factory;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

/**
 * The ViewModelProvider.Factory of the account screens: it asks its supplier for the screen's view
 * model the first time the screen needs one; the provider keeps it across recreations.
 */
public class FactoryWrapper<V extends ViewModel> implements ViewModelProvider.Factory {

    /** Makes a screen's view model over the app's services. */
    public interface Supplier<V extends ViewModel> {
        V get();
    }

    private final Supplier<V> supplier;

    public FactoryWrapper(Supplier<V> supplier) {
        this.supplier = supplier;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return modelClass.cast(supplier.get());
    }
}
