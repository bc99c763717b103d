/*
 * Adapts plugin request preparation to the pipeline's transform step: each request goes to
 * PluginUtil.prepareRequest together with the delegate's service, which is read again on every
 * call.
 */
package unnamed;

public final class TransformAdapter implements RequestPipeline.Transform {
    public final PluginContext delegate;

    public TransformAdapter(PluginContext delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final MediaRequest transform(MediaRequest request) {
        TrafficCopService service = this.delegate.service;
        return PluginUtil.prepareRequest(service, request);
    }
}
