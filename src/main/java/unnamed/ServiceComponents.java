/*
 * Builds dependency components that provide VersionInfo. One holds a fixed name and value pair,
 * and the other creates it through a DispatchTask, with Context declared as required.
 */
package unnamed;

import android.content.Context;

public abstract class ServiceComponents {

    public static DependencyComponent createNamedComponent(String name, String value) {
        VersionInfo info = new VersionInfo(name, value);
        ComponentBuilder builder = DependencyComponent.builder(VersionInfo.class);
        builder.type = 1;

        builder.factory = new ConstantSource(1, info);
        return builder.build();
    }

    public static DependencyComponent createContextComponent(String operation, SwitchDelegate pannelDelegate) {
        ComponentBuilder builder = DependencyComponent.builder(VersionInfo.class);
        builder.type = 1;

        builder.add(ComponentDependency.required(Context.class));
        builder.factory = new DispatchTask(4, operation, pannelDelegate);
        return builder.build();
    }
}
