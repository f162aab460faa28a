/*
 * Lambda body whose invoke builds a fresh instance through g, passing its second argument as the
 * continuation, then runs i on the shared dv3.a value and returns that same value. i passes its
 * argument to xy4.a and returns dv3.a.
 */
package unnamed;

public final class ContinuationLambda extends ug3 implements iz0 {
    @Override
    public final x20 g(x20 data, Object obj) {
        ContinuationLambda lam = new ContinuationLambda(2, data);
        return lam;
    }

    @Override
    public final Object i(Object result) {
        xy4.a(result);
        return dv3.a;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object obj) {
        // The arguments are swapped on purpose: obj is the continuation and coroutineScope is
        // passed as the second, ou0-typed argument.
        ContinuationLambda initializer$1 = (ContinuationLambda) g((x20) obj, (ou0) coroutineScope);
        dv3 unit = dv3.a;
        initializer$1.i(unit);
        return unit;
    }

    public ContinuationLambda(int i, x20 continuation) {
        super(i, continuation);
    }
}
