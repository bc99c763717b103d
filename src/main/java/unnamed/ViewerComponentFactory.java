/*
 * Supplier that builds a new ViewerComponent from five providers on each get. Four providers are
 * called at that moment and their values are passed in. The loader provider itself is passed on,
 * so the component decides when, and how often, to get a loader.
 */
package unnamed;

import java.util.Map;

public final class ViewerComponentFactory implements Supplier{
    public final ValueProvider<Map<String, AdapterEntry<PageModel>>> pagesProvider;
    public final ValueProvider<Map<String, AdapterEntry<PageRenderer>>> pagesRenderProvider;
    public final ValueProvider<Map<String, AdapterTransform<PageRenderer>>> pagesTransformProvider;
    public final ValueProvider<Loader<LoadResult>> loaderProvider;
    public final ValueProvider<ViewerSettings> settingsProvider;

    public ViewerComponentFactory(ValueProvider<Map<String, AdapterEntry<PageModel>>> pagesProvider,
                                  ValueProvider<Map<String, AdapterEntry<PageRenderer>>> pagesRenderProvider,
                                  ValueProvider<Map<String, AdapterTransform<PageRenderer>>> pagesTransformProvider,
                                  ValueProvider<Loader<LoadResult>> loaderProvider,
                                  ValueProvider<ViewerSettings> settingsProvider) {
        this.pagesProvider = pagesProvider;
        this.pagesRenderProvider = pagesRenderProvider;
        this.pagesTransformProvider = pagesTransformProvider;
        this.loaderProvider = loaderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Arguments go in the order page models, renderers, transforms, loader provider, settings.
        // Each call to get asks the four providers once more, so values are fresh only if the
        // providers create new ones.
        return new ViewerComponent(this.pagesProvider.get(),
                this.pagesRenderProvider.get(),
                this.pagesTransformProvider.get(),
                this.loaderProvider,
                this.settingsProvider.get());
    }
}
