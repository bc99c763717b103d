// Stand-in for a Play Services ads dagger component, plain.
package unnamed;

import java.util.Map;

public class ViewerComponent {
    public ViewerComponent(Map<String, AdapterEntry<PageModel>> pages, Map<String, AdapterEntry<PageRenderer>> renderers,
            Map<String, AdapterTransform<PageRenderer>> transforms, ValueProvider<Loader<LoadResult>> loaderProvider,
            ViewerSettings settings) {
    }
}
