package unnamed;

/**
 * Registers the billing broadcast actions when the interface is initialised.
 */
public interface BillingBroadcastRegistry {
	/**
	 * These constants force the static methods to run when the interface is initialised.
	 */
	public final static int initialValue = computeInitialValue();

	public final static boolean registered = registerActions();

	/**
	 * Always returns 0.
	 */
	static int computeInitialValue() {
		return 0;
	}

	/**
	 * Registers the billing broadcast actions together with their types.
	 */
	static boolean registerActions() {
		// The entries alternate as action string then its BillingActionType, three pairs, matching
		// the count 3 passed below.
		Object registeredClasses[] = new Object[6];

		registeredClasses[0] = "com.android.vending.billing.PURCHASES_UPDATED";
		registeredClasses[1] = BillingActionType.PURCHASES_UPDATED_ACTION;
		registeredClasses[2] = "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED";
		registeredClasses[3] = BillingActionType.LOCAL_PURCHASES_UPDATED_ACTION;
		registeredClasses[4] = "com.android.vending.billing.ALTERNATIVE_BILLING";
		registeredClasses[5] = BillingActionType.ALTERNATIVE_BILLING_ACTION;

		ActionRegistry.register(3, registeredClasses, null);
		return true;
	}
}
