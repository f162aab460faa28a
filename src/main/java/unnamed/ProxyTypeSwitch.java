/*
 * Maps each Proxy.Type ordinal to a case number: DIRECT gives 1, HTTP gives 2, and any other type
 * gives 0.
 */
package unnamed;

import java.net.Proxy;

/**
 * Switch map over the ordinals of {@link Proxy.Type}.
 */
public abstract class ProxyTypeSwitch {
	public static final int[] $SwitchMap$java$net$Proxy$Type;

	static {
		final int[] map = new int[Proxy.Type.values().length];
		try {
			map[Proxy.Type.DIRECT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[Proxy.Type.HTTP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$java$net$Proxy$Type = map;
	}
	}
