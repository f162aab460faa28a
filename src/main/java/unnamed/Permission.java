package unnamed;

public final class Permission extends GenericDataBase {
    @ApiField
    private String reason;
    @ApiField
    private Boolean ownerRestricted;
    @ApiField
    private Boolean readOnly;
    @ApiField
    private Boolean systemRestricted;
    @ApiField
    private String type;
    @ApiField
    private DateTime restrictionTime;
    @ApiField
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
