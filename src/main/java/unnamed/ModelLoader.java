package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Builds the load data for a model and tells whether a model can be handled.
 *
 * @param <Model> The type of the model to provide data for.
 * @param <Data> The type of the data that will be fetched.
 */
public interface ModelLoader<Model, Data> {

    /**
     * Holds the source key, the alternate keys and the fetcher for one load.
     *
     * @param <Data> The type of the data that will be loaded.
     */
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        /**
         * Creates load data with no alternate keys; all arguments must be non-null.
         */
        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            List<Key> emptyKeys = Collections.emptyList();
            this.sourceKey = Objects.requireNonNull(sourceKey, "Argument must not be null");
            this.alternateKeys = Objects.requireNonNull(emptyKeys, "Argument must not be null");
            this.fetcher = Objects.requireNonNull(fetcher, "Argument must not be null");
        }
    }

    abstract ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height,
                                                      Options options);

    abstract boolean handles(Model model);
}
