/*
 * Immutable holder for one age-signals reading: a source, a lower and an upper age bound, an
 * approval date, a status code and an install id, any of which may be null. Equality, hashing and
 * the text form all cover all six fields and treat null as a value of its own. The static
 * getNullableInt helper reads an int from a Bundle and returns null when the key is absent.
 */
package unnamed;

import android.os.Bundle;

import java.util.Date;

public final class AgeSignalsResult {

    /** The source of the age-signals data. */
    public final Integer ageRangeSource;

    /** The lower age bound of the user. */
    public final Integer ageLower;

    /** The upper age bound of the user. */
    public final Integer ageUpper;

    /** The date of the significant change approval. */
    public final Date significantChangeApprovalDate;

    /** The status of any significant changes related to age-signals data. */
    public final Integer significantChangeStatus;

    /**
     * May be null; it is compared, hashed and printed like the other fields.
     */
    public final String installId;

    /**
     * Stores each argument as given, with no checks, so nulls pass straight into the fields.
     */
    public AgeSignalsResult(
            Integer ageRangeSource,
            Integer ageLower,
            Integer ageUpper,
            Date significantChangeApprovalDate,
            Integer significantChangeStatus,
            String installId) {
        this.ageRangeSource = ageRangeSource;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
        this.significantChangeApprovalDate = significantChangeApprovalDate;
        this.significantChangeStatus = significantChangeStatus;
        this.installId = installId;
    }

    /**
     * Bundle.getInt alone returns 0 for a missing key, so the containsKey test is what tells
     * "absent" (null) apart from a stored 0.
     */
    public static Integer getNullableInt(String key, Bundle bundle) {
        return bundle.containsKey(key) ? bundle.getInt(key) : null;
    }

    /**
     * Two results are equal when each pair of fields is equal or both are null, so two all-null
     * results are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof AgeSignalsResult) {
            AgeSignalsResult other = (AgeSignalsResult) obj;
            // Each field is compared with a null-safe ternary, because calling equals on a null
            // field would throw.
            return (ageRangeSource == null ? other.ageRangeSource == null : ageRangeSource.equals(other.ageRangeSource))
                    && (ageLower == null ? other.ageLower == null : ageLower.equals(other.ageLower))
                    && (ageUpper == null ? other.ageUpper == null : ageUpper.equals(other.ageUpper))
                    && (significantChangeApprovalDate == null ? other.significantChangeApprovalDate == null : significantChangeApprovalDate.equals(other.significantChangeApprovalDate))
                    && (significantChangeStatus == null ? other.significantChangeStatus == null : significantChangeStatus.equals(other.significantChangeStatus))
                    && (installId == null ? other.installId == null : installId.equals(other.installId));
        } else {
            return false;
        }
    }

    /**
     * Uses the same six fields as equals, so equal results always hash alike.
     */
    @Override
    public final int hashCode() {
        // Each step XORs in a field's hash, with 0 for null, then multiplies by 1000003, and int
        // overflow simply wraps. The last field is XORed in without a final multiply.
        int h = 1000003;
        h = (h ^ (ageRangeSource == null ? 0 : ageRangeSource.hashCode()))
                * 1000003;
        h = (h ^ (ageLower == null ? 0 : ageLower.hashCode()))
                * 1000003;
        h = (h ^ (ageUpper == null ? 0 : ageUpper.hashCode()))
                * 1000003;

        h = (h ^ (significantChangeApprovalDate == null ? 0 : significantChangeApprovalDate.hashCode()))
                * 1000003;
        h = (h ^ (significantChangeStatus == null ? 0 : significantChangeStatus.hashCode()))
                * 1000003;
        h = h
                ^ (installId == null ? 0 : installId.hashCode());
        return h;
    }

    @Override
    public final String toString() {
        // A null date becomes the text "null" rather than throwing.
        String valueOf = String.valueOf(significantChangeApprovalDate);
        return new StringBuilder("AgeSignalsResult{ageRangeSource=").append(ageRangeSource).append(", ageLower=").append(ageLower).append(", ageUpper=").append(ageUpper).append(", significantChangeApprovalDate=").append(valueOf).append(", significantChangeStatus=").append(significantChangeStatus).append(", installId=").append(installId).append("}").toString();
    }
}
