package unnamed;

/**
 * A time-limited offer of a product, shown now and then on a screen (see OfferManager and
 * BaseActivity's resume). Dates are "yyyy-MM-dd" (TimeUtils.DATE_FORMAT); owning one of the
 * excluded products hides it.
 */
public final class PracticeOffer {
    /** The product offered. */
    public final String offerId;
    /** Name of the drawable shown with the offer. */
    public final String imageName;
    public final String[] excludedSkus;
    public final String startDate;
    public final String endDate;
    /** Time between two showings, multiplied by the number of showings so far. */
    public final long repeatMillis;
    /** How often the offer is shown at most. */
    public final int requiredCount;

    public PracticeOffer(String offerId, String imageName, String[] excludedSkus, String startDate, String endDate,
            long repeatMillis, int requiredCount) {
        this.offerId = offerId;
        this.imageName = imageName;
        this.excludedSkus = excludedSkus;
        this.startDate = startDate;
        this.endDate = endDate;
        this.repeatMillis = repeatMillis;
        this.requiredCount = requiredCount;
    }
}
