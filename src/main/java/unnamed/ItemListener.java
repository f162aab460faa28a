/*
 * Listener for list changes: additions, removals, moves, changes and refreshes each come with an
 * Event, while clearing and selection come without one.
 */
package unnamed;

public 	interface ItemListener {
	
	void onItemAdded(Event event);
	
	void onItemRemoved(Event event);
	
	void onClear();
	
	void onItemSelected();
	
	void onItemMoved(Event event);
	
	void onItemChanged(Event event);
	
	void onRefresh(Event event);
}
