package unnamed;

import android.os.AsyncTask;

import com.solronor.androidepubreader.view.EpubView;

import java.util.ArrayList;

/**
 * The one open EPUB of the viewer: the parsed book, where its files are read from, and the page
 * counts per spine item that the background view measures for the book-wide seek bar.
 */
public class EpubLoader {
    private static final EpubLoader instance = new EpubLoader();

    public EpubBook manifest;
    public ResourceReader contentSource;
    public ResourceReader.RootPath sourceConfig;
    public ReaderPageListener pageListener;
    public boolean loaded;

    public EpubView backView;
    public AsyncTask pageCountTask;
    public ArrayList<Integer> pageCounts;

    public static EpubLoader getInstance() {
        return instance;
    }
}
