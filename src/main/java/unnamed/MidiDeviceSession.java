/*
 * Holds two untyped slots whose meaning depends on the constructor used: a Context plus a lazily
 * built cache of menu-item wrappers, or a name plus an extras Bundle. wrapMenuItem uses the first
 * form. setupDialog is a separate static helper that builds a settings sheet and shows it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class MidiDeviceSession {
    /**
     * In wrapMenuItem, handle must be a Context and state must be a SimpleArrayMap or null, or the
     * casts fail.
     */
    public Object handle;
    public Object state;

    public MidiDeviceSession(Object handle) {
        this.handle = handle;
    }

    public MidiDeviceSession(String name, Bundle extras) {
        this.handle = name;
        this.state = extras;
    }

    public static void setupDialog(BaseActivity activity) {
        AppNavigator dialogs = App.dialogs;

        ExpandableSettingsGroup group;
        group = new ActionSheet(activity, 51820, 2131822686, 2131822687, 2131231230);

        group.addChild(new HtmlInfoItem(activity, 14), false);

        group.addChild(new SettingToggle(activity, 13), false);

        group.addChild(new NumberSettingItem(activity, 0), false);

        group.addChild(new NumberSettingItem(activity, 1), false);

        group.addChild(new FretboardQuizBase(activity, 0), false);

        AppNavigator.showInstanceDialog(activity, group);
    }

    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            SupportMenuItem data = (SupportMenuItem) item;

            // The cache is created the first time a support menu item is wrapped.
            if ((SimpleArrayMap) this.state == null) {
                this.state = new SimpleArrayMap(0);
            }

            SimpleArrayMap items = (SimpleArrayMap) this.state;
            MenuItem wrapped = (MenuItem) items.get(data);

            // Each SupportMenuItem gets one wrapper, which later calls reuse. Plain MenuItems are
            // returned unchanged.
            if (wrapped == null) {
                Context context = (Context) this.handle;
                wrapped = new MenuItemWrapperICS(context, data);

                SimpleArrayMap cache = (SimpleArrayMap) this.state;

                cache.put(data, wrapped);
            }

            return wrapped;
        } else {
            return item;
        }
    }
}
