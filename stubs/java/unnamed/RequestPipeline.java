// Stand-in for the vendor player's request pipeline.
package unnamed;

public interface RequestPipeline {
    interface Transform {
        MediaRequest transform(MediaRequest request);
    }
}
