package unnamed;

import android.os.AsyncTask;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Opens the unpacked EPUB folder that a package's slide.xml names and parses it into the loader's
 * book in the background. The loader's page listener hears onItemLabelChanged 2 when the book is
 * ready and 3 when it can't be read; a folder without META-INF/container.xml is not an EPUB.
 */
public class EpubLoadTask {
    public final String epubPath;
    public final String contentPath;
    public final String bundleId;
    public EpubLoader loader;

    public EpubLoadTask(String epubPath, String contentPath, String bundleId) {
        this.epubPath = epubPath;
        this.contentPath = contentPath;
        this.bundleId = bundleId;
    }

    public void execute() throws IOException, XmlPullParserException {
        EpubLoader loader = this.loader;
        loader.loaded = false;
        if (!new File(epubPath, "META-INF/container.xml").isFile()) {
            if (loader.pageListener != null) {
                loader.pageListener.onItemLabelChanged(3, GlobalApplication.getAppContext().getString(R.string.epub_invalid_file));
            }
            return;
        }
        loader.loaded = true;
        new EpubParseTask(loader.manifest, new ResourceReader.RootPath(epubPath + "/"), loader.pageListener, loader.contentSource)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
