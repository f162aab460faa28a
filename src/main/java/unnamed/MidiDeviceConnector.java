package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Assistant for finding and opening a device by name
 * Supports listening for changes
 */
public abstract class MidiDeviceConnector extends MidiManager.DeviceCallback {
   /**
    * Whether it has been registered
    */
   public boolean registered;
   public final Activity activity;
   public MidiManager.DeviceCallback callback;
   /**
    * Current connection
    */
   public MidiConnection connection;
   /**
    * Device name that is reconnected when plugged in and disconnected when removed
    */
   public String lastDeviceName;
   /**
    * Last requested device name
    */
   public String pendingName;

   public MidiDeviceConnector(Activity activity) {
      super();
      this.activity = activity;
   }

   /**
    * Disconnect the current Device
    *
    * @param name MIDI device name to disconnect
    */
   public final void disconnectDevice(final String name) {
      // Does nothing unless the current connection state equals the given name, so a null or
      // mismatched name leaves the connection open.
      App.logger.debug("disconnectMidiDevice: " + name);
      if (isConnectedTo(name)) {
         // A connection whose state matched is not null, so this branch is not expected to run.
         if (null == connection) {
            connection = createConnection();
         }
         connection.close2();
         App.logger.debug("disconnectMidiDevice: disconnected");
      }
   }

   /**
    * Finds a device from its name
    *
    * @param name complete name of the device
    * @return the information of the device, null = no device found
    */
   public final MidiDeviceInfo findDevice(final String name) {
      // Both passes search the same device snapshot, so a device added between them is not seen.
      MidiManager midiManager = getMidiManager();
      MidiDeviceInfo[] midiDeviceInfos = midiManager.getDevices();
      App.logger.debug("findDevice: " + name);

      // Search for an exact match
      for (MidiDeviceInfo device : midiDeviceInfos) {
         App.logger.debug("findDevice loop: " + StorageCompat.getMidiDeviceName(device));
         final String manufacturer = device.getProperties().getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
         // Strict match: the requested name must begin with the manufacturer and end with the
         // product, so "Acme Keys 49" matches manufacturer "Acme" with product "Keys 49".
         if (name != null && manufacturer != null && name.startsWith(manufacturer)) {
            final String product = device.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            if (name != null && product != null && name.endsWith(product)) {
               return device;
            }
         }
      }

      /* if not found, then try again, lenient this time
               This way a connection to a MIDI interface can be established
               with different name depending on the device attached */
      App.logger.warn("findDevice: with full name not found: " + name);
      // The lenient pass only accepts a device that reports neither a product nor a serial number
      // and whose manufacturer prefixes the name; a device that reports a product that does not
      // match is still rejected.
      for (MidiDeviceInfo device : midiDeviceInfos) {
         if (App.logger.isDebugEnabled()) {
            if (device != null) {
               App.logger.debug("Device properties: " + device.getProperties());
            }
         }

         App.logger.debug("findDevice lenient loop: " + StorageCompat.getMidiDeviceName(device));

         final String manufacturer = StorageCompat.getMidiManufacturer(device);
         // Unlike the strict pass, the manufacturer is taken from the StorageCompat helper and is
         // not null-checked here.
         if (name != null && name.startsWith(manufacturer)) {
            String product = device.getProperties().getString(MidiDeviceInfo.PROPERTY_PRODUCT);
            if (product == null) {
               product = device.getProperties().getString(MidiDeviceInfo.PROPERTY_SERIAL_NUMBER);
            }
            if (product == null) {
               product = "product?";
            }

            // Also true if the device literally reports "product?" as its product or serial
            // number.
            if ("product?".equals(product)) {
               App.logger.warn("findDevice: MidiDeviceInfo with NO specified product name accepted: " + name);
               return device;
            }
         }
      }

      App.logger.warn("findDevice: not found:" + name);
      // no device found
      return null;
   }

   /**
    * list all possible MIDI device names
    * pick between outputs and inputs, indicate both for full list
    *
    * @param output whether to return output devices
    * @param input  whether to return input devices
    * @return list of the names of the matching devices
    */
   public final ArrayList listDeviceNames(boolean output, boolean input) {
      final MidiManager midiManager = getMidiManager();
      ArrayList deviceNames = new ArrayList();
      final MidiDeviceInfo[] deviceInfos = midiManager.getDevices();
      for (MidiDeviceInfo deviceInfo : deviceInfos) {
         if (output && deviceInfo.getOutputPortCount() > 0) {
            final String intMidiName = StorageCompat.getMidiDeviceName(deviceInfo);
            deviceNames.add(intMidiName);
         }
         else if (input && deviceInfo.getInputPortCount() > 0) {
            final String intMidiName = StorageCompat.getMidiDeviceName(deviceInfo);
            deviceNames.add(intMidiName);
         }
      }
      return deviceNames;
   }

   /**
    * @return the MIDI manager
    */
   public final MidiManager getMidiManager() {
      return (MidiManager) activity.getSystemService(Context.MIDI_SERVICE);
   }

   /**
    * @return whether the current connection is to a device with the given name
    */
   public final boolean isConnectedTo(final String deviceName) {
      // The connection's state holds the connected device name; a null state counts as not
      // connected.
      if (connection != null && connection.state != null && connection.state.equals(deviceName)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Open a Devices
    *
    * @param deviceName MIDI device name
    */
   public abstract void openDevice(final String deviceName);

   /**
    * Requests a device; the connection is made by a task run on the UI thread
    *
    * @param deviceName MIDI device name
    */
   public final void setDevice(final String deviceName) {
      // Records the request at once, while the actual connection happens later in the deferred
      // action.
      pendingName = deviceName;
      App.logger.warn(deviceName);
      // Action code 12 tells DeferredAction which step to run with this connector and name.
      ActivityHelper.runOnUiThreadSafely(activity, new DeferredAction(12, this, deviceName));
   }

   /**
    * Creates a new connection to a Midi Device
    */
   public abstract MidiConnection createConnection();

   /**
    * Registers device changes callback
    */
   public final void registerCallback() {
      // Guards against registering twice with the MIDI manager.
      if (registered) {
         return;
      }

      MidiManager midiManager = getMidiManager();
      if (callback == null) {
         callback = this;
      }

      // Callbacks are delivered on the main looper, which onDeviceAdded and onDeviceRemoved rely
      // on.
      midiManager.registerDeviceCallback(callback, new Handler(Looper.getMainLooper()));
      registered = true;
   }

   /**
    * called on main thread
    * to connect if the device was plugged in
    * to disconnect if the device was unplugged
    */
   @Override
   public final void onDeviceAdded(MidiDeviceInfo midiDeviceInfo) {
      final String deviceInfo = StorageCompat.getMidiDeviceName(midiDeviceInfo);
      String msg = activity.getString(R.string.deviceConnected_msgf) + ": " + deviceInfo;
      App.logger.info(msg);
      // Reconnects only the remembered device, and only if it is not already connected.
      if (lastDeviceName != null && lastDeviceName.equals(deviceInfo)) {
         if (!isConnectedTo(lastDeviceName)) {
            openDevice(lastDeviceName);
         }
      }
   }

   @Override
   public final void onDeviceRemoved(MidiDeviceInfo midiDeviceInfo) {
      final String deviceName = StorageCompat.getMidiDeviceName(midiDeviceInfo);
      String msg = activity.getString(R.string.deviceDisconnectd_msgf) + ": " + deviceName;
      App.logger.info(msg);
      // Disconnects only when the removed device is the remembered one and is currently connected.
      if (lastDeviceName != null && lastDeviceName.equals(deviceName)) {
         if (isConnectedTo(lastDeviceName)) {
            disconnectDevice(deviceName);
         }
      }
   }

   @Override
   public final void onDeviceStatusChanged(MidiDeviceStatus status) {
   }

   /**
    * Unregisters device changes callback
    */
   public final void unregisterCallback() {
      if (!registered) {
         return;
      }
      // The flag is cleared before unregistering, so a failing unregister still leaves the
      // connector marked as unregistered.
      registered = false;
      MidiManager midiManager = getMidiManager();
      if (callback == null) {
         callback = this;
      }
      midiManager.unregisterDeviceCallback(callback);
   }

   /**
    * Drops the current connection; the next use creates a new one.
    */
   public final void releaseConnection() {
      if (connection != null) {
         connection.close2();
         connection = null;
      }
   }

   /**
    * Disconnects the current device, drops the connection and stops listening for devices.
    */
   public final void close() {
      disconnectDevice(lastDeviceName);
      releaseConnection();
      unregisterCallback();
   }

   /**
    * Logs a failure to open or use a device and shows its message to the user.
    */
   public final void reportError(final String message) {
      App.logger.error(message);
      activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
   }
}
