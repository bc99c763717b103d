/*
 * Ad event listener that acts only when an ad is closed. On close, it asks the presenter to handle
 * it if the config's adType is 0 or 1; every other event is ignored.
 */
package unnamed;

public final class AdEventForwarder implements AdEventListener
{
    
    public final AdPresenter presenter;
    
    public final AdConfig adConfig;
    
    public AdEventForwarder(AdPresenter presenter, AdConfig adConfig)
    {
        this.presenter = presenter;
        this.adConfig = adConfig;
    }
    
    @Override
    public final void onAdCompleted()
    {
    }
    
    @Override
    public final void onAdClosed()
    {
        // adType is read on each close, so changes to the config after construction still apply.
        int adType = adConfig.adType;
        if (adType == 0 || adType == 1)
        {
            presenter.handleAdClosed();
        }
    }
    
    @Override
    public final void onAdOpened()
    {
    }
    
    @Override
    public final void onAdLeftApplication()
    {
    }
    
    @Override
    public final void onAdStarted()
    {
    }
    
    @Override
    public final void onAdRewarded(AdItem adItem, String string, String string2)
    {
    }
    
}
