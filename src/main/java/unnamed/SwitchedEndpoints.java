/*
 * Mode selects one pair of endpoint slots to keep in this object's own fields. In mode 0 the
 * primary A and B getters and setters use endpointA and endpointB, and in mode 1 the secondary
 * ones do. Every other call goes to EndpointBase. Mode 1 also ignores ticks and reports a timeout
 * of Long.MAX_VALUE, while any other mode delegates everything.
 */
package unnamed;

public final class SwitchedEndpoints extends EndpointBase {

    public final int mode;

    /**
     * Backs primary A in mode 0 and secondary A in mode 1.
     */
    public NodeLink endpointA;

    /**
     * Backs primary B in mode 0 and secondary B in mode 1.
     */
    public NodeLink endpointB;

    public SwitchedEndpoints(final int mode) {
        this.mode = mode;
    }

    private void ignoreTick(final long time) {
    }

    @Override
    public void onTick(final long time) {
        // Mode 1 drops every tick, and all other modes run the base tick handling.
        switch (mode) {
            case 1: {
                break;
            }
            default: {
                super.onTick(time);
                break;
            }
        }
    }

    @Override
    public NodeLink getSecondaryB() {
        // In mode 0 the secondary getters fall back to the base class; the primary getters do the
        // same in mode 1.
        switch (mode) {
            case 1: {
                return endpointB;
            }
            default: {
                return super.getSecondaryB();
            }
        }
    }

    @Override
    public NodeLink getSecondaryA() {
        switch (mode) {
            case 1: {
                return endpointA;
            }
            default: {
                return super.getSecondaryA();
            }
        }
    }

    @Override
    public NodeLink getPrimaryB() {
        switch (mode) {
            case 0: {
                return endpointB;
            }
            default: {
                return super.getPrimaryB();
            }
        }

    }

    @Override
    public NodeLink getPrimaryA() {
        switch (mode) {
            case 0: {
                return endpointA;
            }
            default: {
                return super.getPrimaryA();
            }
        }

    }

    @Override
    public void setSecondaryB(NodeLink endpoint) {
        // Each setter matches its getter, so a value set in one mode is read back from the same
        // field.
        switch (mode) {
            case 1: {
                endpointB = endpoint;
                break;
            }
            default: {
                super.setSecondaryB(endpoint);
            }
        }
    }

    @Override
    public void setSecondaryA(NodeLink endpoint) {
        switch (mode) {
            case 1: {
                endpointA = endpoint;
                break;
            }
            default: {
                super.setSecondaryA(endpoint);
            }
        }
    }

    @Override
    public void setPrimaryA(NodeLink endpoint) {
        switch (mode) {
            case 0: {
                endpointA = endpoint;
                break;
            }
            default: {
                super.setPrimaryA(endpoint);
            }
        }
    }

    @Override
    public void setPrimaryB(NodeLink endpoint) {
        switch (mode) {
            case 0: {
                endpointB = endpoint;
                break;
            }
            default: {
                super.setPrimaryB(endpoint);
            }
        }
    }

    @Override
    public long getTimeout() {
        // Mode 1 reports the largest long as its timeout.
        switch (mode) {
            case 1: {
                return Long.MAX_VALUE;
            }
            default: {
                return super.getTimeout();
            }
        }
    }

}
