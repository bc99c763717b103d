/*
 * Builds view models for a lifecycle ViewModelProvider, passing the stored Application to view
 * models that need it and using a no-argument constructor for all others. The Application is fixed
 * at construction, and create picks the constructor path by checking the requested class against
 * AndroidViewModel.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static AppViewModelFactory instance;
    public Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        T viewModel;

        // AndroidViewModel subclasses are created with the Application as constructor argument
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {

            try {
                // Requires a public constructor that takes exactly one Application. A subclass
                // that declares only another signature fails here with NoSuchMethodException,
                // which is rethrown unchecked.
                Constructor<T> constructor = modelClass.getConstructor(Application.class);
                viewModel = constructor.newInstance(application);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                // InvocationTargetException means the constructor itself threw, and the wrapped
                // cause keeps that original exception.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            // any other view model is created with its no-argument constructor
            try {
                // Needs an accessible no-argument constructor. Class.newInstance rethrows any
                // exception from that constructor directly instead of wrapping it.
                viewModel = modelClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }

        return viewModel;
    }


}
