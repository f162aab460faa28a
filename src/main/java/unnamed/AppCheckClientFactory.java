package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Firebase App Check's component factory: builds the App Check client from the component
 * container, with its three executors and one scheduled executor taken by their qualifiers. It
 * stood in ColorPickerBinding (as its create, the fields holding the four qualifiers); nothing in
 * the app registers it, and it needs the library's component and App Check classes
 * (InstanceFactory, FirebaseAppCheckClient, AppCheckTokenRestore), so this file stays out of the
 * build (README).
 */
public final class AppCheckClientFactory implements InstanceFactory {

    public final Object colorKey;

    public final Object initialColor;

    public final Object defaultColor;

    public final Object owner;

    public AppCheckClientFactory(Object obj, Object obj2, Object obj3, Object obj4) {
        owner = obj;
        initialColor = obj2;
        defaultColor = obj3;
        colorKey = obj4;
    }

    @Override
    public Object create(ObjectContainer objectContainer) {
        ClassPair classPair = (ClassPair) owner;
        ClassPair classPair2 = (ClassPair) initialColor;
        ClassPair classPair3 = (ClassPair) defaultColor;
        ClassPair classPair4 = (ClassPair) colorKey;
        // The four qualifiers map in order to three Executors and one ScheduledExecutorService.
        return new FirebaseAppCheckClient(
            (AnalyticsInit) objectContainer.get(
                AnalyticsInit.class
            ),
            objectContainer.getProvider(
                OptionalComponent.class
            ),
            (Executor) objectContainer.getQualified(
                classPair
            ),
            (Executor) objectContainer.getQualified(
                classPair2
            ),
            (Executor) objectContainer.getQualified(classPair3),
            (ScheduledExecutorService) objectContainer.getQualified(
                classPair4
            )
        );
    }
}
