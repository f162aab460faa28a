/*
 * Passes fixed strings to the PlayerBase constructor and adds nothing else.
 */
package unnamed;

public final class WifiServiceTestItem extends PlayerBase {
	
	public WifiServiceTestItem() {
		super("Wifi service test", "WifiServiceTest", "");
	}
	
}
