/*
 * Carries one FragmentManagerDebug reference that is fixed at construction.
 */
package unnamed;

public final class NetworkHolder {

    public final FragmentManagerDebug network;

    public NetworkHolder(FragmentManagerDebug network) {
        this.network = network;
    }
}
