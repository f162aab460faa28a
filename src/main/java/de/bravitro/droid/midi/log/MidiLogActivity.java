/*
 * Displays a rolling log of MIDI messages from an output port the user selects, together with that
 * device's properties and port list. onInit builds the views and then an OutputPortSelector whose
 * onPortSelected opens the chosen device, clears the log and posts the device info. The selector's
 * sender is connected to a MessageFramer feeding a MidiLogReceiver that is constructed with this
 * activity. The activity also registers itself in MidiLogRegistry.target and clears that on
 * destroy. postLog hands text to appendLogLine on the UI thread, which keeps at most 500 entries.
 */
package de.bravitro.droid.midi.log;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import midi.tools.port.DeviceOpenedListener;
import midi.tools.port.MessageFramer;
import midi.tools.port.OutputPortSelector;
import midi.tools.port.PortWrapper;

import de.bravitro.droid.R;

import app.droid.main.midi.log.MidiLogReceiver;
import app.droid.main.midi.log.MidiLogRegistry;
import app.droid.main.midi.log.MidiLogTarget;
import unnamed.StoreGroup;
import unnamed.BaseActivity;
import unnamed.HelpInfo;
import app.shared.ui.menu.MenuBuilder;
import app.shared.ui.menu.MenuPosition;
import app.shared.ui.widget.CheckedListener;

import java.util.LinkedList;

/**
 * Shows a log of the selected MIDI source and its device information.
 */
@TargetApi(Build.VERSION_CODES.M)
public class MidiLogActivity extends BaseActivity implements MidiLogTarget {

  public static final int ZERO = 0;

  /**
   * Caps the number of entries in logLines, not displayed lines; device info is posted as one
   * multi-line entry.
   */
  private static final int MAX_LOG_LINE_COUNT = 500;

  public final LinkedList<String> logLines = new LinkedList<>();

  public TextView logView;

  public ScrollView scrollView;

  public OutputPortSelector portSpinner;

  @Override
  public int getHelpId() {
    return 59999;
  }

  @Override
  public HelpInfo getHelp() {
    return new HelpInfo(R.string.midiLogger, R.string.midiLoggerHelp, 59999);
  }

  @Override
  public int getTitleResId() {
    return R.string.midiLogger;
  }

  @Override
  public int getCurrentMenuItemId() {
    return R.id.midiLogger;
  }

  @Override
  public StoreGroup getStoreGroup() {
    return StoreGroup.NO_STORE_GROUP;
  }

  @Override
  public int getIconResId() {
    return R.drawable.im_midi;
  }

  @Override
  public void onInit() {
    setContentView(R.layout.midi_log);

    logView = (TextView) findViewById(R.id.log);
    scrollView = (ScrollView) findViewById(R.id.scroll);
    MidiManager midiManager = (MidiManager) getSystemService(Context.MIDI_SERVICE);
    MidiLogReceiver deviceCallback = new MidiLogReceiver(this);
    MessageFramer midiDeviceListener = new MessageFramer(deviceCallback);

    portSpinner = new OutputPortSelector(midiManager, this, R.id.spinner) {
      @Override
      public void onPortSelected(final PortWrapper portSelector) {
        Log.i("MidiTools", "onPortSelected: " + portSelector);
        // Runs on every selection, including one without a device, before any new device is
        // opened.
        close();
        MidiDeviceInfo deviceInfo = portSelector.deviceInfo;
        if (deviceInfo != null) {
          // Open device to receive MIDI events.
          manager.openDevice(deviceInfo,
              new DeviceOpenedListener(this, deviceInfo, portSelector), null);
        }
        // Clearing drops entries from the previous source; the header posted below goes through
        // postLog, so it appears after the clear.
        logLines.clear();
        MidiDeviceInfo selectedDeviceInfo = portSelector.deviceInfo;
        if (selectedDeviceInfo == null) {
          // With no device, the log shows only this hint.
          postLog(getString(R.string.midiSourceHint));
        } else {
          // Builds one entry: a "key = value" line per property, then a line per port such as
          // output[0] = "name".
          StringBuilder sb = new StringBuilder();
          Bundle properties = selectedDeviceInfo.getProperties();
          for (String propertyKey : properties.keySet()) {
            Object prop = properties.get(propertyKey);
            sb.append(propertyKey);
            sb.append(" = ");
            sb.append(prop);
            sb.append('\n');
          }
          for (MidiDeviceInfo.PortInfo portInfo : selectedDeviceInfo.getPorts()) {
            // Every type other than TYPE_INPUT is labelled output.
            sb.append((portInfo.getType()==MidiDeviceInfo.PortInfo.TYPE_INPUT ? "input" : "output"));
            sb.append("[");
            sb.append(portInfo.getPortNumber());
            sb.append("] = \"");
            sb.append(portInfo.getName());
            sb.append("\"\n");
          }
          postLog(sb.toString());
        }
      }    

    };

    // Forward the messages of the selected source to the log
    portSpinner.connection.sender.connect(midiDeviceListener);

    if (MidiLogRegistry.target == null) {
      new MessageFramer(new MidiLogReceiver(this));
    }
    // Registers this activity as the shared target; onDestroy sets it back to null.
    MidiLogRegistry.target = this;
  }

  @Override
  public void onDestroy() {
    portSpinner.close();

    if (MidiLogRegistry.target == null) {
      new MessageFramer(new MidiLogReceiver(null));
    }
    // Cleared on every destroy, whichever instance is registered at that moment.
    MidiLogRegistry.target = null;

    super.onDestroy();
  }

  /**
   * Can be called off the UI thread; the append and the view update run later on the UI thread
   * through runOnUiThread.
   */
  public void postLog(String log) {
    final String pLog = log;;
    runOnUiThread(new Runnable() {
      public void run() {
        appendLogLine(pLog);
      }
    });
  }

  /**
   * Each call adds exactly one entry and removes at most one, so the list never exceeds 500; for
   * example, the 501st add drops the oldest entry. The whole text is rebuilt each time, so the
   * cost grows with the entry count.
   */
  public final void appendLogLine(String line) {
    logLines.add(line);
    if (logLines.size() > MAX_LOG_LINE_COUNT) {
      logLines.removeFirst();
    }

    // Render the text from scratch.
    StringBuilder sb = new StringBuilder();
    for (String logLine : logLines) {
      sb.append(logLine);
      sb.append('\n');
    }
    logView.setText(sb.toString());
    // Scroll to the bottom.
    scrollView.fullScroll(View.FOCUS_DOWN);
  }

  @Override
  public boolean handleMenuItem(int id) {
    switch (id) {
      case R.id.clear:
        logLines.clear();
        // The view is only rewritten inside appendLogLine, so an empty entry is appended to
        // refresh it; the log then shows a single blank line.
        appendLogLine("");
        return true;
    }
    return super.handleMenuItem(id);
  }

  @Override
  public void onCreateMenu(MenuBuilder menuBuilder) {
    menuBuilder.addItem(R.id.clear, null, R.drawable.im_delete, MenuPosition.BOTTOM);

    // The checked state lives only in this listener, so it starts unchecked each time the menu is
    // built; toggling adds or clears FLAG_KEEP_SCREEN_ON on this window.
    menuBuilder.addCheckItem(R.id.keepScreenOn, R.string.keepScreenOn, null,
        MenuPosition.BOTTOM, new CheckedListener() {
          private boolean checked;

          @Override
          public boolean isChecked() {
            return checked;
          }

          @Override
          public void setChecked(boolean on) {
            checked = on;
            Window window = getWindow();
            if (on) {
              window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
              window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
          }
        });
   
    super.onCreateMenu(menuBuilder);       
  }

}
