/*
 * Static helpers that turn Wi-Fi Direct objects and a service description into short log strings.
 * Each starts with a fixed label and accepts a null argument, so the result is a string even
 * without data. describeGroup nests describeDevice for the owner.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;

import java.util.Map;

public abstract class WifiP2pDeviceUtils {
    public static String describeService(PlayerBase playerBase) {
        StringBuffer stringBuffer = new StringBuffer("service: ");
        // A null service gives just "service: "; the map part is added only when getTxtMap is
        // non-null.
        if (playerBase != null) {
            stringBuffer.append(playerBase.getInstanceName());
            if (playerBase.getTxtMap() != null) {
                stringBuffer.append(" map: ");
                stringBuffer.append(describePortMap(playerBase.getTxtMap()));
            }
        }
        return stringBuffer.toString();
    }

    public static String describeDevice(WifiP2pDevice wifiP2pDevice) {
        StringBuffer stringBuffer = new StringBuffer("device: ");
        if (wifiP2pDevice != null) {
            // Name and address are separated by one space: "device: name address".
            stringBuffer.append(wifiP2pDevice.deviceName);
            stringBuffer.append(" ");
            stringBuffer.append(wifiP2pDevice.deviceAddress);
        }
        return stringBuffer.toString();
    }

    public static String describeDeviceList(WifiP2pDeviceList wifiP2pDeviceList) {
        StringBuffer stringBuffer = new StringBuffer("deviceList: ");
        if (wifiP2pDeviceList != null) {
            // Only names are listed, each after a space, so one device "a" gives "deviceList:  a"
            // with two spaces.
            for (WifiP2pDevice wifiP2pDevice : wifiP2pDeviceList.getDeviceList()) {
                stringBuffer.append(" ");
                stringBuffer.append(wifiP2pDevice.deviceName);
            }
        } else {
            // A null list gives "deviceList: empty"; an empty non-null list gives just
            // "deviceList: ".
            stringBuffer.append("empty");
        }
        return stringBuffer.toString();
    }

    public static String describeGroup(WifiP2pGroup wifiP2pGroup) {
        StringBuffer stringBuffer = new StringBuffer("group: ");
        // A group without an owner is reported the same as a missing group.
        if (wifiP2pGroup != null && wifiP2pGroup.getOwner() != null) {
            if (wifiP2pGroup.isGroupOwner()) {
                stringBuffer.append("IsOwner ");
            }
            stringBuffer.append("owner: ");
            // E.g. as owner: "group: IsOwner owner: device: name address".
            stringBuffer.append(describeDevice(wifiP2pGroup.getOwner()));
        } else {
            stringBuffer.append("no group");
        }
        return stringBuffer.toString();
    }

    public static String describeInfo(WifiP2pInfo wifiP2pInfo) {
        StringBuffer stringBuffer = new StringBuffer("p2pInfo: ");
        // A null info gives "p2pInfo: " with nothing after it.
        if (wifiP2pInfo != null) {
            if (wifiP2pInfo.groupOwnerAddress != null) {
                if (wifiP2pInfo.isGroupOwner) {
                    stringBuffer.append("IsOwner ");
                }
                stringBuffer.append("address: ");
                stringBuffer.append(wifiP2pInfo.groupOwnerAddress);
            } else {
                stringBuffer.append("no info ");
            }
        }
        return stringBuffer.toString();
    }

    public static String describePortMap(Map map) {
        // E.g. {"port":"8080"} gives "port 8080"; a null map or one without a "port" key gives "".
        return (map == null || !map.containsKey("port")) ? "" : "port " + (String) map.get("port");
    }
}
