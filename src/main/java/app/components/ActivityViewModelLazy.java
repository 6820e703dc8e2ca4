/*
 * Resolves an activity's view model lazily: the first getValue call invokes both producers, casts
 * their results to a ViewModelStore and a ViewModelProvider.Factory, and asks a ViewModelProvider
 * for the class; later calls return that same instance.
 */
package app.components;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/** An activity's view model, got from its store through its factory on first use. */
public final class ActivityViewModelLazy<VM extends ViewModel> implements LazyDependency<VM> {
    private final Class<VM> viewModelClass;
    private final Function0<?> storeProducer;
    private final Function0<?> factoryProducer;
    private VM cached;

    public ActivityViewModelLazy(Class<VM> viewModelClass, Function0<?> storeProducer, Function0<?> factoryProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }

    @Override
    public VM getValue() {
        // A null cache means nothing has been fetched yet; once it is set, later calls skip both
        // producers.
        if (cached == null) {
            cached = new ViewModelProvider((ViewModelStore) storeProducer.invoke(),
                    (ViewModelProvider.Factory) factoryProducer.invoke()).get(viewModelClass);
        }
        return cached;
    }
}
