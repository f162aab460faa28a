/*
 * Serializable holder for a setting's tag, name, label and optional integer order.
 */
package unnamed;

import java.io.Serializable;

/**
 * A user setting
 */
public final class UserSetting implements Serializable {

    public String tag;

    public String name;

    public String label;

    public Integer order;

}
