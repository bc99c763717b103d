// Stand-in for the Play Services ads native content ad mapper base, plain: no ad data.
package unnamed;

import java.util.List;

public abstract class NativeAdMapper extends NativeContentAdStub {
    public AdPresenter presenter;
    public NativeAdData nativeAdData;
    public String adUnitId;

    public Object getIcon() {
        return null;
    }

    @Override
    public List<Object> getImages() {
        return null;
    }

    @Override
    public MediaDescriptor getMainImage() {
        return null;
    }

    @Override
    public VideoController getVideoController() {
        return null;
    }

    @Override
    public Object getIconObject() {
        return null;
    }

    public AdChoicesInfo getAdChoices() {
        return null;
    }
}
