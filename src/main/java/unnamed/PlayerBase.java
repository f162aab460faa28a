/*
 * Tracks Wi-Fi Direct state for one device and advertises a DNS-SD service whose TXT map carries
 * visibleName, instanceName, serviceType and, once known, the group owner's serverAddress. Each
 * platform callback first records isServerReady and isConnected, then stores its new value, and
 * updateListener reports only the states that changed. The same TXT map is passed to the server or
 * client transport when it starts and stops. Starting either transport first stops the other one,
 * and sendToLink writes to whichever is running.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;

import de.ralribex.model.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public abstract class PlayerBase implements WifiP2pStateListener {

  /**
   * Used as the service type in the TXT map, in the built service info, in toString and in
   * isSamePeer.
   */
  protected static final String SERVICE_TYPE_SOCKET = "_braviTro_wifi._tcp";

  /**
   * Built lazily by getServiceInfo and reset to null by setDeviceName when the name changes.
   */
  public WifiP2pDnsSdServiceInfo serviceInfo;

  /**
   * Created once by getServer, and the creation copies serverFactory, serverListener and
   * serverEnabled into it. Later changes to those fields do not reach an existing server.
   */
  public KryoServerHost server;

  /**
   * Created once by startClient and reused by later starts.
   */
  public ClientSession client;

  public ColorRangeTracker serverFactory;

  public SetListFollower serverListener;

  public boolean serverEnabled;

  public boolean wifiEnabled;

  public boolean networkConnected;

  public WifiP2pInfo connectionInfo;

  public WifiP2pDevice thisDevice;

  public WifiP2pDevice peerDevice;

  public WifiP2pDeviceList deviceList;

  public WifiP2pGroup group;

  public PlayerBase peer;

  public WifiP2pController listener;

  public final String serviceName;

  public final String instancePrefix;

  public String deviceName;

  public HashMap txtMap;

  /**
   * Example: service name Band, prefix bt_ and device Pixel give visibleName "Band Pixel" and
   * instanceName "bt_Pixel".
   */
  public PlayerBase(String serviceName, String instancePrefix, String deviceName) {
    this.serviceName = serviceName;
    this.instancePrefix = instancePrefix;
    this.deviceName = deviceName;
    this.txtMap = null;

    Map map = getTxtMap();
    map.put("visibleName", getVisibleName());
    map.put("instanceName", getInstanceName());
    map.put("serviceType", SERVICE_TYPE_SOCKET);
  }

  /**
   * Calls onSuccess even when no server was created or started. Any exception reports code 2000
   * and skips the UI refresh.
   */
  public final void stopServer(WifiP2pAction action) {
    try {
      AppLog.getRegistry().info("WifiService stopServer");

      if (server != null && getServer().started.get()) {
        getServer().stop(txtMap);
      }

      action.onSuccess();

      WifiP2pController ui = this.listener;
      if (ui != null) {
        ui.refreshUi();
      }
    } catch (Exception e) {
      AppLog.getRegistry().error(e, "WifiService stopServer");

      action.onFailure(2000);
    }
  }

  /**
   * The caller passes the states from before its change, so comparing them with the current states
   * fires each listener callback only on a real transition.
   */
  public final void updateListener(boolean oldReady, boolean oldConnected) {
    WifiP2pController listener = this.listener;
    if (listener != null) {
      boolean ready = isServerReady();
      if (ready != oldReady) {
        listener.onEnabledChanged(ready);
      }

      boolean connected = isConnected();
      if (connected != oldConnected) {
        listener.onP2pStateChanged(connected);
      }
    }
  }

  public final String getInstanceName() {
    return instancePrefix + deviceName;
  }

  public final Map getTxtMap() {
    if (txtMap == null) {
      txtMap = new HashMap();
    }

    return txtMap;
  }

  /**
   * Both states are read before the peer fields change; otherwise updateListener would compare the
   * new state with itself and never fire.
   */
  @Override
  public final void onPeerConnected(PlayerBase device, WifiP2pDevice p2pDevice) {
    boolean ready = isServerReady();
    boolean connected = isConnected();

    this.peerDevice = p2pDevice;
    this.peer = device;
    updateListener(ready, connected);
  }

  public final String getVisibleName() {
    return serviceName + " " + deviceName;
  }

  @Override
  public final void onDeviceListChanged(WifiP2pDeviceList list) {
    boolean ready = isServerReady();
    boolean connected = isConnected();

    this.deviceList = list;

    if (list != null && NullSafeCollections.isNotEmpty(list.getDeviceList())) {
      App.logger.info("WifiS onDeviceList " + WifiP2pDeviceUtils.describeDeviceList(list));
    } else {
      App.logger.info("WifiS onDeviceList is empty");
    }

    updateListener(ready, connected);
  }

  /**
   * Built from the instance name and TXT map when first asked for, then kept until setDeviceName
   * clears it.
   */
  public final WifiP2pDnsSdServiceInfo getServiceInfo() {
    if (serviceInfo == null) {
      String instanceName = getInstanceName();

      HashMap txt = txtMap;

      serviceInfo = WifiP2pDnsSdServiceInfo.newInstance(instanceName, SERVICE_TYPE_SOCKET, txt);
    }
    return serviceInfo;
  }

  public final KryoServerHost getServer() {
    if (server == null) {
      AppLog.getRegistry().info("WifiService createWifiServer");

      KryoServerHost server = new KryoServerHost();
      server.session = serverFactory;
      server.listener = serverListener;
      boolean running = serverEnabled;

      server.running = running;
      this.server = server;
    }

    return this.server;
  }

  /**
   * Requires everything isConnected does, plus a known peer and peer device and a serverAddress
   * entry in the TXT map. That entry exists only after prepareServerAddress has seen a group owner
   * address.
   */
  public final boolean isServerReady() {
    String address = null;
    if (thisDevice != null &&
        peerDevice != null &&
        peer != null &&
        group != null &&
        wifiEnabled &&
        networkConnected &&
        txtMap != null && !txtMap.isEmpty()) {
      if (txtMap != null) {
        address = (String) txtMap.get("serverAddress");
      }

      if (address != null) {
        return true;
      }

    }
    return false;
  }

  public final boolean isClientRunning() {
    ClientSession client = this.client;
    return client != null && client.started.get();
  }

  /**
   * Null or any differing service name, prefix or device name gives false.
   */
  public final boolean isSamePeer(PlayerBase wifiPeer) {
    if (wifiPeer != null) {
      String serviceName1 = wifiPeer.serviceName;
      String[] digits = StringUtils.DIGITS;

      String serviceName2 = this.serviceName;
      if (ObjectUtil.equal(serviceName1, serviceName2)) {
        String instancePrefix1 = wifiPeer.instancePrefix;
        String instancePrefix2 = this.instancePrefix;
        if (ObjectUtil.equal(instancePrefix1, instancePrefix2)) {
          String deviceName1 = wifiPeer.deviceName;
          String deviceName2 = this.deviceName;
          if (ObjectUtil.equal(deviceName1, deviceName2)) {
            // Both sides share the same fixed service type.
            String serviceType1 = SERVICE_TYPE_SOCKET;
            String serviceType2 = SERVICE_TYPE_SOCKET;
            if (ObjectUtil.equal(serviceType1, serviceType2)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  @Override
  public final void onNetworkStateChanged(boolean connected) {
    App.logger.info("WifiS onNetworkStateChanged: ".concat(connected ? "CONNECTED" : "DISCONNECTED"));

    boolean ready = isServerReady();
    boolean connected1 = isConnected();
    // Stored after the old states are captured so updateListener can detect the change.
    networkConnected = connected;

    updateListener(ready, connected1);
  }

  @Override
  public final void onThisDeviceChanged(WifiP2pDevice device) {
    App.logger.info("WifiS onThisDeviceChanged " + WifiP2pDeviceUtils.describeDevice(device));

    boolean ready = isServerReady();
    boolean connected = isConnected();
    thisDevice = device;

    updateListener(ready, connected);
  }

  @Override
  public final void onConnectionInfo(WifiP2pInfo info) {
    App.logger.info("WifiS onConnectionInfo " + WifiP2pDeviceUtils.describeInfo(info));

    boolean ready = isServerReady();
    boolean connected = isConnected();
    connectionInfo = info;

    // A null info leaves any serverAddress already in the TXT map in place.
    if (info != null) {
      prepareServerAddress();
    }

    WifiP2pInfo connectionInfo = this.connectionInfo;
    if (connectionInfo != null) {
      InetAddress groupOwnerAddress = connectionInfo.groupOwnerAddress;
      if (groupOwnerAddress != null) {
        App.logger.info("WifiS groupOwnerAddress " + this.connectionInfo.groupOwnerAddress);
      }
    }

    updateListener(ready, connected);
  }

  @Override
  public final void onGroupInfo(WifiP2pGroup group) {
    App.logger.info("WifiS onGroupInfo " + WifiP2pDeviceUtils.describeGroup(group));

    // An equal group changes nothing and fires no listener callback.
    if (!ObjectUtil.equal(this.group, group)) {
      boolean ready = isServerReady();
      boolean connected = isConnected();

      this.group = group;

      if (group != null) {
        WifiP2pDevice owner = group.getOwner();
        if (owner != null) {
          WifiP2pDevice owner2 = this.group.getOwner();
          App.logger.info(
              "WifiS group owner: " + WifiP2pDeviceUtils.describeDevice(owner2)
          );
        }
      }

      updateListener(ready, connected);
    }
  }

  public final boolean isConnected() {
    return thisDevice != null &&
        group != null &&
        wifiEnabled &&
        networkConnected;
  }

  public final boolean isServerRunning() {
    KryoServerHost server = this.server;
    return server != null && server.started.get();
  }

  /**
   * A group owner is ready as soon as the group exists and Wi-Fi and network are up. Any other
   * member also needs a serverAddress in the TXT map.
   */
  public final boolean isGroupReady() {
    if (group != null && wifiEnabled && networkConnected) {
      if (group == null || !group.isGroupOwner()) {
        if (txtMap == null || txtMap.isEmpty()) {
          return false;
        }

        HashMap map = txtMap;
        String serverAddress = null;

        if (map != null) {
          serverAddress = (String) map.get("serverAddress");
        }

        if (serverAddress == null) {
          return false;
        }
      }

      return true;
    }
    return false;
  }

  public final boolean isTransportRunning() {
    return isServerRunning() || isClientRunning();
  }

  /**
   * Overwrites serverAddress with the group owner's host address. With no connection info or owner
   * address, it only logs and keeps any earlier address.
   */
  public final void prepareServerAddress() {
    WifiP2pInfo info = this.connectionInfo;
    String address;
    if (info != null) {
      InetAddress groupOwnerAddress = info.groupOwnerAddress;
      if (groupOwnerAddress != null) {
        address = groupOwnerAddress.getHostAddress();
      } else {
        address = null;
      }
    } else {
      address = null;
    }

    if (address != null) {
      if (txtMap != null) {
        HashMap map = txtMap;
        Object previous = map.put("serverAddress", address);
      }
    } else {
      App.logger.debug("prepareMap: No serverAddress");
    }
  }

  @Override
  public final String toString() {
    return "WifiService{" +
        "instanceName='" + getInstanceName() + '\'' +
        ", serviceType='" + SERVICE_TYPE_SOCKET + '\'' +
        ", txtMap=" + txtMap +
        '}';
  }

  /**
   * The server takes precedence when both transports are running. With neither running, the
   * message is dropped after a debug log.
   */
  public final void sendToLink(Message object) {
    if (isServerRunning()) {
      KryoServerHost server = this.server;
      if (server != null) {
        server.sendMessage(object);
      } else {
        App.logger.warn("Error sendToClients: No socketServer");
      }
    } else if (isClientRunning()) {
      ClientSession client = this.client;
      if (client != null) {
        client.sendMessage(object);
      } else {
        App.logger.warn("Error sendToServer: No socketClient");
      }
    } else {
      App.logger.debug("sendToLink: no transport started, message dropped: " + object);
    }
  }

  public final void setDeviceName(String name) {
    String[] digits = StringUtils.DIGITS;

    // The old and new names are compared before assignment, so the cached service info is
    // discarded only on a real change.
    boolean equal = ObjectUtil.equal(this.deviceName, name);
    this.deviceName = name;

    Map map = getTxtMap();

    map.put("visibleName", getVisibleName());

    String instanceName = getInstanceName();
    map.put("instanceName", instanceName);

    String serviceType = SERVICE_TYPE_SOCKET;
    map.put("serviceType", serviceType);

    if (!equal) {
      WifiP2pDnsSdServiceInfo info = null;
      serviceInfo = info;
    }
  }

  /**
   * serverAddress is refreshed from the connection info before the client starts with the TXT map.
   * Only IOException is caught and reported as 1000; other exceptions reach the caller.
   */
  public final void startClient(WifiP2pAction action) {
    try {
      if (this.isServerRunning()) {
        stopServer(new WifiP2pAction("Stop server before starting client"));
      }

      AppLog.getRegistry().info(
          "WifiService startClient: ".concat(WifiP2pDeviceUtils.describePortMap(txtMap))
      );
      prepareServerAddress();

      if (client == null) {
        AppLog.getRegistry().info("WifiService createWifiClient");

        ClientSession client = new ClientSession();
        client.session = serverFactory;
        client.listener = serverListener;

        this.client = client;
      }

      this.client.start(txtMap);

      action.onSuccess();
    } catch (IOException e) {
      AppLog.getRegistry().error(e, "WifiService startClient");

      action.onFailure(1000);
    }
  }

  public final void startServer(WifiP2pAction action) {
    try {
      // Stop a running client before starting the server.
      if (isClientRunning()) {
        stopClient(new WifiP2pAction("Stop client before starting server"));
      }

      AppLog.getRegistry().info("WifiService startServer");

      // getServer creates the server on first use. serverAddress is added only after the start, so
      // the map passed to start may lack it.
      getServer().start(txtMap);

      prepareServerAddress();

      action.onSuccess();
    } catch (IOException e) {
      AppLog.getRegistry().error(e, "WifiService startServer");

      action.onFailure(2000);
    }
  }

  /**
   * Checks the client and the server separately, so a call stops both if both are running.
   */
  public final void stop() {
    AppLog.getRegistry().info("WifiService stop: null");
    if (isClientRunning()) {
      stopClient(new WifiP2pAction("Stop client "));
    }
    if (isServerRunning()) {
      stopServer(new WifiP2pAction("Stop server"));
    }
  }

  /**
   * Catches any exception, as stopServer does. A failure reports code 1000 (stopServer: 2000).
   */
  public final void stopClient(WifiP2pAction action) {
    try {
      AppLog.getRegistry().info("WifiService stopClient");
      ClientSession client = this.client;
      // Unlike stopServer, this path does not check whether the client has started; any client
      // created earlier is told to stop.
      if (client != null) {
        client.stop(txtMap);
      }

      action.onSuccess();
      WifiP2pController ui = this.listener;
      if (ui != null) {
        ui.refreshUi();
      }
    } catch (Exception e) {
      AppLog.getRegistry().error(e, "WifiService stopClient");
      action.onFailure(1000);
    }
  }
}
