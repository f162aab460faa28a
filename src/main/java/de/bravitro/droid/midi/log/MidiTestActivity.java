/*
 * Provides a screen for testing MIDI by hand. It opens input and output selectors over the system
 * MidiManager and wires the output selector's sender port to a log receiver through a wrapper. The
 * user types comma-separated commands, which are parsed into bytes and sent through the input
 * selector's port. Each result or error is appended to a log capped at 500 lines and shown in a
 * scrolling TextView. While alive, the activity is stored in MidiActivityRegistry; onDestroy
 * closes both selectors' devices and clears that entry.
 */
package de.bravitro.droid.midi.log;

import android.content.Context;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ActionPlacement;
import unnamed.ActivityClickListener;
import unnamed.App;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.AppNavigator;
import unnamed.DialogUtil;
import unnamed.MenuBuilder2;
import unnamed.MessageType;
import unnamed.DialogUtil;
import unnamed.MidiActivityRegistry;
import unnamed.MidiCommandParser;
import unnamed.MidiInputSelector;
import unnamed.MidiLogReceiver;
import unnamed.MidiOutputSelector;
import unnamed.MidiReceiverWrapper;
import unnamed.MidiStatusNames;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.StringUtils;

public class MidiTestActivity extends BaseActivity {
    /**
     * Used as the zero offset for sending and formatting whole byte arrays.
     */
    public static final int unsetCode = 0;
    /**
     * Bounded by appendLog to the 500 most recent lines, oldest first.
     */
    public final LinkedList logLines = new LinkedList<>();
    public MidiInputSelector inputManager;
    public MidiOutputSelector outputManager;
    public ScrollView logScroll;
    public EditText commandInput;
    public TextView logView;

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getTitleResId() {
        return 2131821920;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131297624;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }

    @Override
    public final int getIconResId() {
        return 2131231246;
    }

    /**
     * Handles the clear-log and send action ids. Every handled path returns true, even after a
     * warning, so only other ids reach the superclass.
     */
    @Override
    public final boolean accepts(int code) {
        if (code == 2131296786) {
            logLines.clear();
            // Appending an empty line after clearing re-renders the view, leaving a single blank
            // line.
            appendLog("");
            return true;
        } else if (code == 2131298114) {
            MidiInputPort inputPort = inputManager.inputPort;
            // sendCommand uses this port without its own check, so this guard must run before any
            // command is sent.
            if (inputPort == null) {
                DialogUtil.show(this, getString(2131822121), false, MessageType.Warning);
                return true;
            }

            if (commandInput.getText() == null || StringUtils.isBlank(commandInput.getText().toString())) {
                DialogUtil.show(this, getString(2131822069), false, MessageType.Warning);
                return true;

            }

            String command = commandInput.getText().toString();
            try {
                if (StringUtils.isNotBlank(command)) {
                    // For input "a,,b" the split gives three pieces, the blank middle one is
                    // dropped, and a then b are sent in that order.
                    String[] commands = StringUtils.splitByChar(command, ',');
                    commands = StringUtils.removeBlankStrings(commands);
                    if (ArrayUtil.hasElements(commands)) {
                        for (String s : commands) {
                            sendCommand(s);
                        }
                    }
                }

                return true;
            } catch (IOException e) {
                App.logger.logError(e, "Error send message");
                appendLog("Error send message: " + e.getMessage());
                DialogUtil.show(this, "Error send message: " + e.getMessage(), false, MessageType.Warning);
                return true;
            }

        }
        return super.accepts(code);
    }

    @Override
    public final void initContent() {
        setContentView(2131493078);
        commandInput = findViewById(2131296831);
        logScroll = findViewById(2131298029);
        logView = (TextView) findViewById(2131297495);
        logView.requestFocus();
        MidiManager midiManager = (MidiManager) this.getSystemService(Context.MIDI_SERVICE);
        MidiLogReceiver midiLogReceiver = new MidiLogReceiver(this);
        MidiReceiverWrapper midiReceiverWrapper = new MidiReceiverWrapper(midiLogReceiver);

        inputManager = new MidiInputSelector(this, midiManager, this);
        outputManager = new MidiOutputSelector(this, midiManager, this);
        // Messages from the output selector's sender port reach the log receiver through the
        // wrapper.
        outputManager.sender.port.connect(midiReceiverWrapper);

        if (MidiActivityRegistry.activity == null) {
            MidiLogReceiver midiLogReceiver2 = new MidiLogReceiver(this);
            new MidiReceiverWrapper(midiLogReceiver2);
        }
        // Stays set until onDestroy resets it to null.
        MidiActivityRegistry.activity = this;

        setupButton(2131298114);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 berg) {
        // Uses the same id that accepts treats as "clear log".
        berg.add(2131296786, null, 2131231167, ActionPlacement.BOTTOM, null);
        berg.addItem(2131297432, 2131821656, null, ActionPlacement.BOTTOM, new ActivityClickListener(4, this));
        super.populateActionMenu(berg);
    }

    @Override
    public final void onAfterResume() {
        // Keeps the soft keyboard hidden whenever the screen resumes, even though the command
        // field is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public final void onDestroy() {
        // Both selectors release their devices before the registry entry is cleared.
        inputManager.closeDevices();
        outputManager.closeDevices();

        if (MidiActivityRegistry.activity == null) {
            MidiLogReceiver midiLogReceiver = new MidiLogReceiver(null);
            new MidiReceiverWrapper(midiLogReceiver);
        }
        MidiActivityRegistry.activity = null;
        super.onDestroy();
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://app.example/docs/tools/midi-test/", 2131821920, 59999);
    }

    /**
     * Rebuilds the whole text on each call, so the cost grows with the log up to 500 lines; adding
     * a 501st line drops the first. It touches views, so it must run on the UI thread.
     */
    public final void appendLog(String s) {
        logLines.add(s);
        if (logLines.size() > 500) {
            logLines.removeFirst();
        }

        StringBuilder bui = new StringBuilder();
        Iterator iterator = logLines.iterator();

        while (iterator.hasNext()) {
            String logLine = (String) iterator.next();
            bui.append(logLine);
            bui.append('\n');
        }

        logView.setText(bui.toString());
        logScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * A null parse result means the command was not understood. In that case an info dialog with a
     * help link is shown instead of sending anything.
     */
    public final void sendCommand(String command) throws IOException {
        byte[] message = MidiCommandParser.parseMidiCommand(command);
        if (message != null) {
            // The whole parsed array is sent from offset 0, then logged with its formatted bytes
            // and their description.
            inputManager.inputPort.send(message, unsetCode, message.length);
            appendLog(
                    "Send command: " + command + StringUtils.getLineSeparator()
                            + " -> " + MidiStatusNames.formatBytes(message, unsetCode, message.length) + ": "
                            + MidiStatusNames.describeBytes(unsetCode, message)
            );
        } else {
            String link = "<a href='https://app.example/companion/#midi-control'>Companion App</a>";
            String msg = App.getStringWithPlaceholders(2131821311, command, link);
            appendLog(msg);
            AppNavigator.showInfoDialog(this, getString(2131821307), msg, null);
        }
    }
}
