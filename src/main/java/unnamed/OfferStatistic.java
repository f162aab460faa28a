/*
 * A mutable record of an offer timestamp and two show counters, with a toString that prints all
 * three fields by name.
 */
package unnamed;

final public class OfferStatistic
{
    public long timestampOffer;
    public int timesOfferShowed;
    public int timesOfferShowedTotal;

    public String toString()
    {
        return "OfferStatistic{" +
                "timestampOffer=" + timestampOffer +
                ", timesOfferShowed=" + timesOfferShowed +
                ", timesOfferShowedTotal=" + timesOfferShowedTotal +
                '}';
    }
}
