package unnamed;

import android.content.Context;
import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiReceiver;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Shared holder of two untyped fields whose meaning depends on the constructor used; each method
 * casts them to the types it expects.
 */
public abstract class MidiDeviceSession {
    public Object handle;
    public Object state;

    public MidiDeviceSession(int count) {
        this.state = new ArrayList();

        for (int index = 0; index < count; ++index) {
            Slot slot = new Slot();

            ((ArrayList) this.state).add(slot);
        }

    }

    public MidiDeviceSession(Object handle) {
        this.handle = handle;
    }

    public MidiDeviceSession(String name, Bundle extras) {
        this.handle = name;
        this.state = extras;
    }

    public abstract int getPortCount();

    public abstract MidiReceiver getReceiver();

    public abstract void onClose();

    public abstract void onOpen();

    public abstract void setOptions(OptionSet options);

    public abstract void onDeviceAdded(MidiDeviceInfo info);

    public abstract void flush();

    public abstract void onPause();

    public abstract void reset();

    public abstract void start();

    public abstract void stop();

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

    public void close2() {
        // State and handle are cleared only when close succeeds; on IOException both stay set.
        try {
            MidiDevice device = (MidiDevice) this.handle;

            if (device != null) {
                device.close();
            }

            this.state = null;

            this.handle = null;
        } catch (IOException e) {
            App.logger.warn("cleanup failed" + e.getMessage());
        }
    }

    public MenuItem wrapMenuItem(MenuItem item) {
        // Wraps each menu item once and caches the wrapper; other items pass through.
        if (item instanceof SupportMenuItem) {
            SupportMenuItem data = (SupportMenuItem) item;

            if ((SimpleArrayMap) this.state == null) {
                this.state = new SimpleArrayMap(0);
            }

            SimpleArrayMap items = (SimpleArrayMap) this.state;
            MenuItem wrapped = (MenuItem) items.get(data);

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

    /**
     * Matches by open device info, or else by the stored device ID string.
     */
    public boolean matches(MidiDeviceInfo info) {
        MidiDevice device = (MidiDevice) this.handle;

        boolean cond = device != null && device.getInfo().equals(info);

        if (!cond) {
            String deviceId = MidiDeviceNames.getDeviceId(info);

            String stored = (String) this.state;
            boolean cond2 = stored != null && stored.equals(deviceId);

            if (!cond2) {
                return false;
            }
        }

        return true;
    }

    public MidiDeviceSession(int first, int second) {}
}
