package de.bravitro.droid;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import unnamed.ShopPageDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The jobs tests' way in: the program's start, a tile or menu id, then the screen it starts. */
final class Jobs {

    private Jobs() {
    }

    /** Starts the launcher activity through its launcher intent; any screen it starts in turn stays unstarted. */
    static BraviTroDroid dashboard() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        BraviTroDroid dashboard = Robolectric.buildActivity(BraviTroDroid.class, launch).setup().get();
        pointAtThisMachine();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(dashboard).getNextStartedActivity();
        return dashboard;
    }

    /** A listener on this machine that takes each connection and closes it. */
    private static java.net.ServerSocket listener;

    /**
     * Points the app's internet check (its setting, a public server by default) at a listener on this machine, and the
     * database sync's time servers (public NTP servers by default) at this machine.
     */
    static void pointAtThisMachine() {
        try {
            if (listener == null) {
                listener = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
                Thread accepting = new Thread(() -> {
                    try {
                        while (true) {
                            listener.accept().close();
                        }
                    } catch (java.io.IOException e) {
                        // the listener is closed: nothing more to take
                    }
                });
                accepting.setDaemon(true);
                accepting.start();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        unnamed.AppModels.appModel.connectionTestHost = "127.0.0.1";
        unnamed.AppModels.appModel.connectionTestPort = listener.getLocalPort();
        java.util.Arrays.fill(unnamed.TimeServerCheck.ntpServers, "127.0.0.1");
    }

    /** Lets the dashboard accept a tile or menu id as a tap would, and opens the screen it starts. */
    static Activity open(int id) throws Exception {
        return openFrom(dashboard(), id);
    }

    /** Lets a screen accept a menu id as a tap would, and opens the screen it starts. */
    static Activity openFrom(unnamed.BaseActivity from, int id) throws Exception {
        from.accepts(id);
        ShadowLooper.idleMainLooper();
        return next(from);
    }

    /** Taps the view with the menu id as a user would: the bar's button or view shown (not a 0 px one), else its row in the bar's overflow menu. */
    static void tap(Activity screen, int id) {
        android.view.View view = StorageJobsTest.shownView(screen.getWindow().getDecorView(), id);
        if (view != null) {
            view.performClick();
        } else {
            screen.findViewById(R.id.overflow_menu).performClick();
            ShadowLooper.idleMainLooper();
            pick(id);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The controller of the screen opened last, to pause and resume it as leaving it and coming back do. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /** Opens the screen that the given one started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        last = Robolectric.buildActivity(type, intent).setup();
        Activity screen = last.get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Lets background work run (real time) and idles the main looper until done holds, at most the given tries of 100 ms. */
    static void idleUntil(java.util.function.BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The shop among the dialogs shown (the dashboard's own messages may show after it), once the main looper ran past a purchase check's re-checks (every 500 ms, 6 times at most, while the purchase state loads). */
    static ShopPageDialog shownShop() {
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShopPageDialog) {
                return (ShopPageDialog) dialog;
            }
        }
        throw new AssertionError("no shop shown");
    }

    /** The list of the popup shown last (the newest window): the rows a tap on a menu item or tile offers. */
    static android.widget.ListView shownPopupList() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return (android.widget.ListView) find(windows.getRootView(names[names.length - 1]), android.widget.ListView.class);
    }

    /** Taps the row with the menu id in the popup list shown last (the overflow menu's, a submenu's). */
    static void pick(int id) {
        android.widget.ListView list = shownPopupList();
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i); // a submenu's list starts with its title
            if (row instanceof android.view.MenuItem && ((android.view.MenuItem) row).getItemId() == id) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu row " + id);
    }

    /** Records the notes that the app's synth sends from now on (the drum channel's track). */
    static unnamed.MidiSequenceBuilder recordSynth() {
        unnamed.MidiPlayer synth = unnamed.App.metronome.getSynth();
        unnamed.MidiSequenceBuilder recorder = new unnamed.MidiSequenceBuilder(synth);
        recorder.recording = new unnamed.RecordBuffer(null, new java.util.HashMap());
        recorder.selectedTrack = 9;
        synth.recorder = recorder;
        return recorder;
    }

    /** The byte at the index (1 the key, 2 the velocity) of each note-on that the recorder holds. */
    static java.util.List<Integer> noteOns(unnamed.MidiSequenceBuilder recorder, int index) {
        java.util.List<Integer> values = new java.util.ArrayList<>();
        for (Object event : (java.util.List<?>) recorder.recording.connections) {
            byte[] data = ((unnamed.TimestampedData) event).data;
            if ((data[0] & 0xF0) == 0x90) {
                values.add((int) data[index]);
            }
        }
        return values;
    }

    private static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
