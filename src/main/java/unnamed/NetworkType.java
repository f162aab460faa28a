/*
 * Lists network types and maps integer ids to them.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkType {
	MOBILE,
	WIFI, MOBILE_MMS,
	MOBILE_SUPL,
	MOBILE_DUN, MOBILE_HIPRI,
	WIMAX,
	BLUETOOTH,
	DUMMY,
	ETHERNET,
	MOBILE_FOTA,
	MOBILE_IMS,
	MOBILE_CBS,
	WIFI_P2P,
	MOBILE_IA,
	MOBILE_EMERGENCY,
	PROXY,
	VPN,
	NONE;
	
	/**
	 * Ids 0 to 17 follow the order of declaration, and -1 maps to NONE. SparseArray.get returns
	 * null for any other id.
	 */
	public static final SparseArray<NetworkType> byId = new SparseArray<>();
	
	static {
		byId.put(0, MOBILE);
		byId.put(1, WIFI);
		byId.put(2, MOBILE_MMS);
		byId.put(3, MOBILE_SUPL);
		byId.put(4, MOBILE_DUN);
		byId.put(5, MOBILE_HIPRI);
		byId.put(6, WIMAX);
		byId.put(7, BLUETOOTH);
		byId.put(8, DUMMY);
		byId.put(9, ETHERNET);
		byId.put(10, MOBILE_FOTA);
		byId.put(11, MOBILE_IMS);
		byId.put(12, MOBILE_CBS);
		byId.put(13, WIFI_P2P);
		byId.put(14, MOBILE_IA);
		byId.put(15, MOBILE_EMERGENCY);
		byId.put(16, PROXY);
		byId.put(17, VPN);
		byId.put(-1, NONE);
		}
	}
