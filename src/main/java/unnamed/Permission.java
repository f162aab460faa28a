/*
 * Data model whose @Key fields the google-api-client generic data mapping reads and writes under
 * their field names. The overrides narrow the base copy and set operations to Permission.
 */
package unnamed;

import com.google.api.client.util.Key;

public final class Permission extends GenericDataBase {
    @Key
    private String reason;
    @Key
    private Boolean ownerRestricted;
    @Key
    private Boolean readOnly;
    @Key
    private Boolean systemRestricted;
    @Key
    private String type;
    @Key
    private DateTime restrictionTime;
    @Key
    private DrivePermission restrictingUser;

    @Override
    public final DataObject copyAs() {
        Permission copy = (Permission)super.copyBase();
        return copy;
    }

    @Override
    public final void setValue(Object value, String fieldName) {
        super.setField(value, fieldName);
    }

    @Override
    public final GenericDataBase copyBase() {
        return (Permission) super.copyBase();
    }

    /**
     * Returns this so calls can be chained; setValue does the same write without a result.
     */
    @Override
    public final GenericDataBase setField(Object value, String fieldName) {
        super.setField(value, fieldName);
        return this;
    }

    @Override
    public final Object clone() {
        return (Permission) super.copyBase();
    }

}
