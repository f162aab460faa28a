package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;
import com.google.firebase.FirebaseCommonRegistrar;

/**
 * Firebase components' factories: kind 2 runs a component's factory inside a trace section named
 * after the library, other kinds build a library-version entry from the context (target SDK,
 * installer, device type). Its body stood in DispatchTask, where the compiler had merged it;
 * nothing in the app calls it. The component and registrar classes are the library's own
 * internals, so this file stays out of the build (README).
 */
public final class ComponentInfoFactory implements InfoProvider {
    // The library name (target) and the component or version source (argument).
    public final int kind;
    public final Object target;
    public final Object argument;

    public ComponentInfoFactory(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object provideInfo(NamedItemsParcel store) {
        final int kind = this.kind;
        final Object argument = this.argument;
        final String libraryName = (String)this.target;

        String installationSource;

        switch (kind) {
            case 2:
                DependencyComponent component = ((DependencyComponent)argument);
                try {
                    // endSection runs in finally, so the trace section opened here is closed even
                    // when the factory throws.
                    Trace.beginSection(libraryName);
                    return component.factory.provideInfo(store);
                }
                finally {
                    Trace.endSection();
                }

            default:
                SwitchDelegate delegate = (SwitchDelegate)argument;
                Context context = ((Context)store.get(Context.class));
                // The version stays empty when its source gives nothing, for example when there is
                // no ApplicationInfo or no installer package.
                String version = "";

                switch (delegate.kind) {

                    case 11: {
                        ApplicationInfo info = context.getApplicationInfo();
                        if (info != null) {
                            version = String.valueOf(info.targetSdkVersion);
                        }
                        break;
                    }

                    case 12:
                        version = FirebaseCommonRegistrar.a(context);
                        break;

                    case 13:
                        // The checks run in a fixed order and the first matching device type wins.
                        // The embedded check is made only on API 26 and higher.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                            break;
                        }
                        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                        }
                        break;

                    default: {
                        installationSource = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installationSource != null) {
                            version = FirebaseCommonRegistrar.b(installationSource);
                        }
                        break;
                    }

                }
                return new VersionInfo(libraryName, version);
        }
    }
}
