package unnamed;

import java.util.List;

/**
 * Stand-in for the Play Billing purchase flow parameters (host build): the products to buy and
 * the update parameters.
 */
public final class BillingFlowParams {

    public boolean packageNameSet;

    public Object updateParams;

    public List<Object> extras;

    public List<?> productParamsList;
}
