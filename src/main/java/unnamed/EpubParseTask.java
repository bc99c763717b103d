/*
 * Parses an unpacked EPUB on an AsyncTask worker thread in a fixed order: container.xml yields the
 * package document path and base directory, and the package document yields the manifest and
 * spine. The manifest's NCX item then yields the table of contents, and spine entries are finally
 * resolved against the manifest into page names and paths. Each stage reads what earlier stages
 * stored on the book, so the order cannot be changed freely. The outcome reaches the listener as
 * status 2 on completion or 3 on failure.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Epub 파싱 태스크 클래스.
 */
public class EpubParseTask extends AsyncTask<Void, Integer, Void>
{
    /**
     * Receives the outcome code; may be null, and each notification checks that first.
     */
    public ReaderPageListener callback;
    public ResourceReader fileReader;
    /**
     * Its string form is joined directly to relative paths such as META-INF/container.xml, with no
     * separator added in between.
     */
    public ResourceReader.RootPath containerRef;
    public Book book;
    /**
     * Directory holding the package document, copied from the book before the NCX and page paths
     * are built; hrefs are appended to it after a slash.
     */
    public String basePath;

    public EpubParseTask(Book book, ResourceReader.RootPath rootPath, ReaderPageListener readerPageListener, ResourceReader resourceReader)
    {
        this.containerRef = rootPath;
        this.callback = readerPageListener;
        this.book = book;
        this.fileReader = resourceReader;
    }

    /**
     * Needs a non-null book and reader, otherwise only status 3 is sent; the book must be an
     * EpubBook because each stage casts it. Read and parser exceptions propagate to
     * doInBackground.
     */
    public final void parseEpub() throws IOException, XmlPullParserException {
        if (!(book == null || fileReader == null)) {
            book.rootPath = containerRef;

            EpubBook epubBook = (EpubBook) book;
            ResourceLocation.Path containerLocation = epubBook.rootPath == null ? null : new ResourceLocation.Path(epubBook.rootPath + "META-INF/container.xml");

            String containerData  = fileReader.read(containerLocation);
            // When container.xml cannot be read, container and basePath are not set here, so the
            // package-document location below depends on what the book already held.
            if (containerData != null) {
                ByteArrayInputStream containerDataStream = new ByteArrayInputStream(containerData.getBytes("UTF-8"));
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

                XmlPullParser parser = factory.newPullParser();
                parser.setInput(containerDataStream, "UTF-8");
                // Advancing once moves past START_DOCUMENT, so the loop starts at the first real
                // event.
                parser.next();
                int eventType = parser.getEventType();

                Container container = new Container();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // Tag names are lowercased, so ROOTFILE also matches; with several rootfile
                    // elements the last full-path wins, and only full-path is stored.
                    if (eventType == XmlPullParser.START_TAG && "rootfile".equals(parser.getName().toLowerCase())) {
                        container.fullPath = parser.getAttributeValue(null, "full-path");
                        parser.getAttributeValue(null, "media-type");
                    }
                    eventType = parser.next();
                }
                book.container = container;

                if (book.rootPath != null){
                    epubBook = (EpubBook) book;
                    Container container2 = epubBook.container;
                    if (container2 != null && epubBook.rootPath != null) {
                        // Example: root "/data/book/" and full-path "OEBPS/content.opf" give
                        // basePath "/data/book/OEBPS" with no trailing slash; a full-path of
                        // "content.opf" gives "/data/book".
                        File file = new File(epubBook.rootPath + container2.fullPath);
                        epubBook.basePath = file.getParent();
                    }
                }
            }

            EpubBook opfBook = (EpubBook) book;
            // The package document sits at root plus the container's full-path; the location is
            // null when either is missing.
            String opfData = fileReader.read(opfBook.rootPath != null && opfBook.container != null ? new ResourceLocation.Path(opfBook.rootPath + opfBook.container.fullPath) : null);
            if (opfData != null) {
                // 메타데이터 구간을 끝까지 읽는다 (값은 저장하지 않는다).
                StringReader opfReader = new StringReader(opfData);
                XmlPullParser metadataParser = XmlPullParserFactory.newInstance().newPullParser();
                metadataParser.setInput(opfReader);
                int eventType = metadataParser.getEventType();
                new HashMap<>();
                String tagName = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        metadataParser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        metadataParser.getName();
                        tagName = metadataParser.getName().toLowerCase();
                        if ("metadata".equals(tagName)) {
                            break;
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        metadataParser.getText();
                        metadataParser.getText();
                        if (!"dc:title".equals(tagName) && !"dc:creator".equals(tagName)
                                && !"dc:subject".equals(tagName) && !"dc:description".equals(tagName)
                                && !"dc:publisher".equals(tagName) && !"dc:contributor".equals(tagName)
                                && !"dc:date".equals(tagName) && !"dc:type".equals(tagName)
                                && !"dc:format".equals(tagName) && !"dc:identifier".equals(tagName)
                                && !"dc:source".equals(tagName) && !"dc:language".equals(tagName)
                                && !"dc:relation".equals(tagName) && !"dc:coverage".equals(tagName)) {
                            "dc:rights".equals(tagName);
                        }
                    }
                    eventType = metadataParser.next();
                }

                // Each section re-reads opfData from the beginning with a fresh reader and parser,
                // so the manifest pass does not depend on where the metadata pass stopped.
                opfReader = new StringReader(opfData);
                XmlPullParser manifestParser = XmlPullParserFactory.newInstance().newPullParser();
                manifestParser.setInput(opfReader);
                eventType = manifestParser.getEventType();
                Manifest manifest = new Manifest();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Items are kept in document order and matched case-insensitively; a
                        // missing attribute leaves that field null. Scanning ends at the closing
                        // manifest tag.
                        if ("item".equalsIgnoreCase(manifestParser.getName())) {
                            String id = manifestParser.getAttributeValue(null, "id");
                            String href = manifestParser.getAttributeValue(null, "href");
                            String mediaType = manifestParser.getAttributeValue(null, "media-type");
                            manifest.items.add(new ManifestItem(id, href, mediaType));
                        }
                    } else if (eventType == XmlPullParser.END_TAG && "manifest".equalsIgnoreCase(manifestParser.getName())) {
                        break;
                    }
                    eventType = manifestParser.next();
                }
                book.manifest = manifest;

                opfReader = new StringReader(opfData);
                XmlPullParser spineParser = XmlPullParserFactory.newInstance().newPullParser();
                spineParser.setInput(opfReader);
                eventType = spineParser.getEventType();
                Spine spine = new Spine();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        spineParser.getName();
                        if ("itemref".equalsIgnoreCase(spineParser.getName())) {
                            String idref = spineParser.getAttributeValue(null, "idref");
                            // Items with linear="no" are added exactly like the others, so every
                            // itemref becomes a spine entry in document order.
                            if ("no".equalsIgnoreCase(spineParser.getAttributeValue(null, "linear"))) {
                                SpineItemRef itemRef = new SpineItemRef();
                                itemRef.idref = idref;
                                spine.itemrefs.add(itemRef);
                            } else {
                                SpineItemRef itemRef = new SpineItemRef();
                                itemRef.idref = idref;
                                spine.itemrefs.add(itemRef);
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        spineParser.getName();
                        if ("spine".equalsIgnoreCase(spineParser.getName())) {
                            break;
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        spineParser.getText();
                    }
                    eventType = spineParser.next();
                }

                book.spine = spine;
            }

            EpubBook tocBook = (EpubBook) book;
            basePath = tocBook.basePath;
            Manifest tocManifest = tocBook.manifest;
            ResourceLocation.Path tocLocation;
            if (tocManifest != null)
            {
                // The first manifest item with the NCX media type is taken as the table of
                // contents; without one, or without a manifest, the location is null.
                ManifestItem tocItem = null;
                for (ManifestItem manifestItem : tocManifest.items)
                {
                    if ("application/x-dtbncx+xml".equals(manifestItem.mediaType))
                    {
                        tocItem = manifestItem;
                        break;
                    }
                }
                // Example: basePath "/data/book/OEBPS" and href "toc.ncx" give
                // "/data/book/OEBPS/toc.ncx".
                tocLocation = tocItem != null ? new ResourceLocation.Path(tocBook.basePath + "/" + tocItem.href) : null;
            } else {
                tocLocation = null;
            }
            String tocData = fileReader.read(tocLocation);
            if (tocData != null) {
                StringReader tocReader = new StringReader(tocData);

                XmlPullParserFactory factory2 = XmlPullParserFactory.newInstance();
                XmlPullParser parser3 = factory2.newPullParser();
                parser3.setInput(tocReader);
                int eventType = parser3.getEventType();

                Toc toc = new Toc();

                // Entry for the innermost open navPoint; content and label text are attached to it
                // until that navPoint closes.
                AppInfo app = null;
                // 텍스트가 속한 라벨 요소 (직전 요소의 바로 앞 요소)
                String previousElement = null;
                String lastElement = null;
                // Current navPoint nesting level, stored on each entry as its order value.
                int depth = 0;

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String name = parser3.getName();
                        if ("meta".equalsIgnoreCase(name)) {
                            String elementName = parser3.getAttributeValue(null, "name");
                            String elementContent = parser3.getAttributeValue(null, "content");
                            toc.meta.add(toc.new Meta(elementName, elementContent));
                        } else if ("navPoint".equalsIgnoreCase(name)) {
                            depth++;
                            app = new AppInfo();
                            parser3.getAttributeValue(null, "id");
                            // The parsed playOrder is not stored, but a missing or non-numeric
                            // value throws NumberFormatException, which doInBackground reports as
                            // status 3.
                            Integer.parseInt(parser3.getAttributeValue(null, "playOrder"));
                            // Siblings at the same level share a value: top-level entries get 1
                            // and their children 2.
                            app.sortOrder = depth;
                            toc.navPoints.add(app);
                        } else if (app != null && "content".equalsIgnoreCase(name)) {
                            String src = parser3.getAttributeValue(null, "src");
                            int index;
                            String path;
                            // Code 35 is '#'. Example: "ch1.xhtml#sec2" gives appName "ch1.xhtml"
                            // and iconUrl "sec2"; "ch1.xhtml" gives iconUrl "", and a null or
                            // empty src is stored unchanged in both fields.
                            if (src != null && src.length() != 0 && (index = src.indexOf(35)) >= 0) {
                                path = src.substring(0, index);
                            } else {
                                path = src;
                            }
                            app.appName = path;
                            if (src != null && src.length() != 0) {
                                int fragmentIndex = src.indexOf(35);
                                if (fragmentIndex < 0) {
                                    src = "";
                                } else {
                                    src = src.substring(fragmentIndex + 1);
                                }
                            }
                            app.iconUrl = src;
                        }
                        // Keeps the last two opened element names; text is matched against the
                        // older one, so in <navLabel><text>Intro</text> the text Intro arrives
                        // with previousElement navLabel.
                        previousElement = lastElement;
                        lastElement = name;
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if ("ncx".equalsIgnoreCase(parser3.getName())) {
                            break;
                        }
                        if ("navPoint".equalsIgnoreCase(parser3.getName())) {
                            // Clamped at zero so a stray closing navPoint cannot make depth
                            // negative; clearing app stops later content or label text being
                            // attached to the closed entry.
                            depth--;
                            if (depth < 0) {
                                depth = 0;
                            }
                            app = null;
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        String elementText = parser3.getText();
                        // Title and author text is dropped; clearing previousElement keeps
                        // following text nodes from matching the same label again.
                        if ("docTitle".equalsIgnoreCase(previousElement) || "docAuthor".equalsIgnoreCase(previousElement)) {
                            previousElement = null;
                        } else if (app != null && "navLabel".equalsIgnoreCase(previousElement)) {
                            app.packageName = elementText;
                            previousElement = null;
                        }
                    }
                    eventType = parser3.next();
                }
                book.toc = toc;
            }

            EpubBook pageBook = (EpubBook) book;
            // Both page lists are recreated on each run and filled in step, so one index refers to
            // the same page in each. The spine is read without a null check, so a book with no
            // spine ends as status 3 through doInBackground.
            pageBook.pageNames = new ArrayList<>();
            pageBook.pagePaths = new ArrayList<>();
            for (SpineItemRef spineItemRef : pageBook.spine.itemrefs)
            {
                String pageName = spineItemRef.idref;
                Manifest pageManifest = pageBook.manifest;
                ManifestItem pageItem = null;
                if (pageName != null)
                {
                    // Linear search, so each itemref costs one pass over the manifest; the first
                    // item whose id equals the idref wins.
                    for (ManifestItem manifestItem : pageManifest.items)
                    {
                        if (pageName.equals(manifestItem.id))
                        {
                            pageItem = manifestItem;
                            break;
                        }
                    }
                }

                // Itemrefs with a null idref or no matching manifest item are skipped, leaving no
                // gap in either list.
                if (pageItem == null)
                {
                    continue;
                }
                String pageHref = pageItem.href;
                // The name keeps the bare href, while the path is built from basePath, a slash and
                // the href.
                pageBook.pageNames.add(pageHref);
                pageBook.pagePaths.add(new ResourceLocation.Path(StringHelper.concatThreeStrings(basePath, "/", pageHref)));
            }
            if (callback != null)
            {
                callback.onItemLabelChanged(2, "");
            }
            return;
        }
        if (callback != null)
        {
            // Reached only when book or reader is null.
            callback.onItemLabelChanged(3, "");
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        Void returnVoid = null;
        try {
            parseEpub();
        } catch (IOException e)
        {
            if (callback != null)
            {
                callback.onItemLabelChanged(3, "\ub370\uc774\ud130 \ucc98\ub9ac \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4. \ud574\ub2f9 \ud3b8 \uc0ad\uc81c \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4 \ubd80\ud0c1\ub4dc\ub9bd\ub2c8\ub2e4.");
            }
        } catch (XmlPullParserException e)
        {
            if (callback != null)
            {
                callback.onItemLabelChanged(3, "");
            }
        }
        catch (Exception e)
        {
            if (callback != null)
            {
                callback.onItemLabelChanged(3, "");
            }
        }

        return returnVoid;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
    }
}
