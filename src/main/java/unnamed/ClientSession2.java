/*
 * BaseHandler subclass that opens the handler's connection on construction; onAttach does nothing
 * and handleEvent only defers to the parent.
 */
package unnamed;

public class ClientSession2 extends BaseHandler {

	public ClientSession2(InsetsCompat handler) {
		super(handler);
		
		handler.connection.open();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttach(InsetsCompat coroutine) {
	}
	
	@Override
	public void handleEvent(int eventType, WindowInsetValues event) {
		
		super.handleEvent(eventType, event);
	}

	public ClientSession2() {
	}
}
