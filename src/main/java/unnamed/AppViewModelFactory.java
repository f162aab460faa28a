/*
 * Builds view model instances by reflection. Classes assignable to ApplicationViewModel are built
 * through a constructor taking an Application, and any other class goes to
 * ReflectiveInstantiator.newInstance. The Application comes from the field set at construction
 * when present, otherwise from the creation extras under APPLICATION_KEY. create$createViewModel
 * does the construction for both entry points.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends Clock2 {
    public final Application application;

    public AppViewModelFactory(final Application app) {
        super(21);
        this.application = app;
    }

    @Override
    public final ResourceHolder create(final Class modelClass) {
        // Without an Application only the extras-taking overload can work, so a null field goes to
        // Preconditions2.throwUnsupported, and null is returned if that call comes back.
        final Application app = this.application;
        if (app != null) {
            return this.create$createViewModel(modelClass, app);
        }

        Preconditions2.throwUnsupported(("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras)."));
        return null;
    }

    @Override
    public final ResourceHolder create(final Class modelClass, final LinkedSettingsMap extras) {
        if (this.application != null) {
            // A field set at construction wins over anything in the extras.
            return this.create(modelClass);
        } else {
            final Application app = (Application) extras.entries.get(APPLICATION_KEY);
            if (app != null) {
                return this.create$createViewModel(modelClass, app);
            } else if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
                // Reached for an ApplicationViewModel subclass with no Application in the extras,
                // which cannot be built, so a warning is logged and null returned.
                AndroidLogger.warn(("CreationExtras must have an application by `APPLICATION_KEY`"));
                return null;
            } else {
                return ReflectiveInstantiator.newInstance((Class) modelClass);
            }
        }
    }

    public static final ProgressionDispatcher APPLICATION_KEY = new ProgressionDispatcher(21);

    public static AppViewModelFactory instance;

    public final ResourceHolder create$createViewModel(final Class modelClass, final Application application) {
        if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            ResourceHolder newInstance;
            try {
                // getConstructor finds only a public constructor whose single parameter is
                // Application; each of the four reflective failures goes to ErrorReporter.fail
                // with the class and cause.
                newInstance = (ResourceHolder) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                ErrorReporter.fail("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                ErrorReporter.fail("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InstantiationException e) {
                ErrorReporter.fail("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                ErrorReporter.fail("Cannot create an instance of ", modelClass, e);
                return null;
            }

            return newInstance;
        } else {
            return ReflectiveInstantiator.newInstance((Class) modelClass);
        }
    }
}
