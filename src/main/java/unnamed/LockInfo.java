/*
 * Immutable value holding a lock's state, token, holder account id and expiration. The constructor
 * requires a non-null account id to be exactly 40 characters and normalizes the expiration through
 * DateUtil. equals and hashCode cover all four fields null-safely, and toString delegates to
 * LockInfoSerializer.
 */
package unnamed;

import java.util.Arrays;
import java.util.Date;

public final class LockInfo {
    public final Boolean locked;
    public final String token;
    public final String lockholderAccountId;
    public final Date expiration;

    public LockInfo(Boolean locked, String token, String lockholderAccountId, Date expiration) {
        this.locked = locked;
        this.token = token;
        if (lockholderAccountId != null) {
            // A null id skips the check; any length other than 40 goes to
            // Check.throwIllegalArgument. The throw null after it ends the branch for the compiler
            // and raises NullPointerException if that helper ever returns.
            if (lockholderAccountId.length() < 40) {
                Check.throwIllegalArgument("String 'lockholderAccountId' is shorter than 40");
                throw null;
            }
            if (lockholderAccountId.length() > 40) {
                Check.throwIllegalArgument("String 'lockholderAccountId' is longer than 40");
                throw null;
            }
        }
        this.lockholderAccountId = lockholderAccountId;
        // Normalizing before storing means equals and hashCode see the normalized date.
        this.expiration = DateUtil.normalize(expiration);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Uses an exact class match rather than instanceof.
        if (obj != null && obj.getClass().equals(LockInfo.class)) {
            LockInfo lockInfo = (LockInfo) obj;
            // Each field matches if both refer to the same object or the left one is non-null and
            // equal; two nulls count as equal.
            return (this.locked == lockInfo.locked || (this.locked != null && this.locked.equals(lockInfo.locked)))
                    && (this.token == lockInfo.token || (this.token != null && this.token.equals(lockInfo.token)))
                    && (this.lockholderAccountId == lockInfo.lockholderAccountId || (this.lockholderAccountId != null && this.lockholderAccountId.equals(lockInfo.lockholderAccountId)))
                    && (this.expiration == lockInfo.expiration || (this.expiration != null && this.expiration.equals(lockInfo.expiration)));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike; null
        // fields hash as 0.
        return Arrays.hashCode(new Object[]{this.locked, this.token, this.lockholderAccountId, this.expiration});
    }

    @Override
    public final String toString() {
        return LockInfoSerializer.INSTANCE.serialize(this, false);
    }
}
