/*
 * Glide fetcher for local content URIs that opens each URI as an AssetFileDescriptor through the
 * ContentResolver and closes that descriptor when Glide releases the data.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.bumptech.glide.load.data.LocalUriFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorFetcher
        extends LocalUriFetcher {

    public AssetFileDescriptorFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * The cast holds because loadResource returns nothing but AssetFileDescriptor objects.
     */
    @Override
    public void close(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public Object loadResource(Uri uri, ContentResolver contentResolver)
            throws FileNotFoundException {
        // Mode "r" opens the URI read-only. A null result from the resolver becomes a
        // FileNotFoundException, so callers get an exception and never a null resource.
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");

        if (descriptor == null)
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);

        return descriptor;
    }

}
