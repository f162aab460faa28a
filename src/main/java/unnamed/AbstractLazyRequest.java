/*
 * Supplies a request's plug as one non-interactive BaseChordPainter drawn on the request's diagram
 * view, built on first use and reused afterwards.
 */
package unnamed;

public abstract class AbstractLazyRequest extends BaseRequest {
    public BaseChordPainter cachedRequest;

    public AbstractLazyRequest(BaseActivity baseActivity, String str) {
        super(baseActivity, str);
    }

    @Override // unnamed.BaseRequest
    public final BaseFretboardPlug getPlug() {
        // Built only while cachedRequest is null; clearing it makes the next call build a fresh
        // painter, which copies the listener current at that moment.
        if (this.cachedRequest == null) {
            BaseChordPainter baseChordPainter = new BaseChordPainter(this.diagramView, false, true, true);
            this.cachedRequest = baseChordPainter;
            baseChordPainter.listener = this.listener;
            baseChordPainter.interactive = false;
        }
        return this.cachedRequest;
    }
}
