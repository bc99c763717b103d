/*
 * Turns a slide manifest XML string into a SlideData by reading pull-parser events once and
 * updating mutable cursor fields (tag, section, chapter, page, image, epub) that later events
 * read. Each event passes through two switch blocks in turn. The first handles manifest values,
 * chapters and the cover; the second handles pages, audio, images and epub entries, so a tag name
 * such as filename can be acted on by both. Because all parse state lives in instance fields, two
 * parses running at once on one instance would share that state.
 */
package unnamed;

import com.solronor.kakaoslide.page.model.KSlideChapter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Slide Xml Parser
 */
public class SlideXmlParser {

    /**
     * Lower-cased name of the innermost open element; it is reset to null on every end tag, so
     * text that follows a closing tag is ignored until the next start tag.
     */
    public String currentTag = null;
    /**
     * Names the enclosing block ("cover", "audio", "image" or "epub") used to route shared tag
     * names like filename; cleared when that block closes.
     */
    public String currentSection = null;
    /**
     * Result object, created anew at the start of each parse call.
     */
    public SlideData manifest = null;
    /**
     * Chapter being filled between chapter start and end tags; title and pagenum text is written
     * to it without a null check, so those tags must sit inside a chapter.
     */
    public KSlideChapter currentComic = null;
    /**
     * Page being filled between page start and end tags; it also receives the audio fields, images
     * and the epub entry.
     */
    public SlidePage currentPage = null;
    /**
     * Image record for the open image element, added to the current page's image list when that
     * element closes.
     */
    public ComicPage currentImage = null;
    /**
     * Epub entry for the open epub element, attached to the current page when that element closes.
     */
    public EpubEntry currentEpub = null;

    /**
     * Slide Xml Parsing
     *
     * @param xml xml info
     * @return 슬라이드 결과 데이터 반환 {@link SlideData}
     * @throws IOException            예외 IOException
     * @throws XmlPullParserException 예외 XmlPullParserException
     */
    public SlideData parse(String xml) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        // Advances past START_DOCUMENT so the loop begins at the first real event.
        xpp.next();
        int eventType = xpp.getEventType();
        this.manifest = new SlideData();
        // Each iteration runs the current event through both switches and then advances;
        // END_DOCUMENT ends the loop.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // 매니페스트, 챕터, 커버 태그 처리
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    // Names are lower-cased, so matching ignores case; for example, TotalPage
                    // matches "totalpage".
                    this.currentTag = xpp.getName().toLowerCase();
                    if (this.currentTag.equals("chapter")) {
                        this.currentComic = new KSlideChapter();
                    } else if (this.currentTag.equals("cover")) {
                        // Only the section is recorded for the cover; the cover file name comes
                        // from a filename element inside it.
                        this.currentSection = "cover";
                    }
                    xpp.getName();
                }
                break;
                case XmlPullParser.END_TAG: {
                    final String tagNm = xpp.getName().toLowerCase();
                    if (tagNm.equals("chapter")) {
                        // The finished chapter is appended on its end tag, and the cursor is
                        // cleared so a later chapter starts fresh.
                        this.manifest.chapters.add(this.currentComic);
                        this.currentComic = null;
                    } else if (tagNm.equals("cover")) {
                        this.currentSection = null;
                    }

                    // set Tag null
                    this.currentTag = null;
                    xpp.getName();
                }
                break;
                case XmlPullParser.TEXT: {
                    final String text = xpp.getText();
                    // Text with no open tag, such as whitespace after an end tag, falls through
                    // here and is ignored.
                    if (this.currentTag != null) {
                        if (this.currentTag.equals("version")) {
                            this.manifest.version = text;
                        } else if (this.currentTag.equals("totalpage")) {
                            // Numeric tags use Integer.parseInt, which does not trim, so padded or
                            // non-numeric text throws NumberFormatException and aborts the whole
                            // parse.
                            this.manifest.totalPage = Integer.parseInt(text);
                        } else if (this.currentTag.equals("title")) {
                            this.currentComic.title = text;
                        } else if (this.currentTag.equals("pagenum")) {
                            this.currentComic.number = Integer.parseInt(text);
                        } else if (this.currentTag.equals("filename")) {
                            // Inside a cover, filename sets the cover file name; in the second
                            // switch the same text skips the page, because the section is non-null
                            // and is not audio.
                            if (this.currentSection != null && this.currentSection.equals("cover")) {
                                this.manifest.coverFileName = text;
                            }
                        } else if (this.currentTag.equals("type")) {
                            this.manifest.getClass();
                        } else if (this.currentTag.equals("progressivedownloadbitmask")) {
                            this.manifest.progressiveDownloadBitmask = Integer.parseInt(text);
                        } else if (this.currentTag.equals("streaming")) {
                            this.manifest.streaming = Integer.parseInt(text);
                        } else if (this.currentTag.equals("orientation")) {
                            this.manifest.orientation = Integer.parseInt(text);
                        } else if (this.currentTag.equals("direction")) {
                            this.manifest.direction = Integer.parseInt(text);
                        } else if (this.currentTag.equals("margin")) {
                            this.manifest.margin = Integer.parseInt(text);
                        }
                    }
                    xpp.getText();
                }
                break;
            }

            // 페이지, 오디오, 이미지, epub 태그 처리
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    // Recomputes the same lower-cased name the first switch already stored.
                    this.currentTag = xpp.getName().toLowerCase();
                    if (this.currentTag.equals("page")) {
                        // Starts a new page; images, audio values and an epub seen before its end
                        // tag attach to this object.
                        this.currentPage = new SlidePage();
                    } else if (this.currentTag.equals("audio")) {
                        // Audio only sets the section; the filename and autoplay text inside it
                        // then go to the current page's audio fields.
                        this.currentSection = "audio";
                    } else if (this.currentTag.equals("image")) {
                        // Image opens both a new record and the image section, which gates name,
                        // width, height, kageID and size.
                        this.currentImage = new ComicPage();
                        this.currentSection = "image";
                    } else if (this.currentTag.equals("epub")) {
                        this.currentEpub = new EpubEntry();
                        this.currentSection = "epub";
                    }
                    xpp.getName();
                }
                break;
                case XmlPullParser.TEXT: {
                    final String text = xpp.getText();
                    if (this.currentTag != null) {
                        // Filename routing: in the audio section it becomes the page's audio file,
                        // with no section it becomes the page's own file, and in any other section
                        // the page is skipped. For example, page > filename a.jpg plus audio >
                        // filename b.mp3 gives fileName a.jpg and audioFileName b.mp3.
                        if (this.currentTag.equals("filename")) {
                            if (this.currentSection != null) {
                                if (this.currentSection.equals("audio")) {
                                    this.currentPage.audioFileName = text;
                                }
                            } else if (this.currentPage != null) {
                                this.currentPage.fileName = text;
                            }
                            // Independently of the section, an open epub also takes this text, so
                            // a filename inside epub sets the epub's file name.
                            if (this.currentEpub != null) {
                                this.currentEpub.fileName = text;
                            }
                        } else if (this.currentTag.equals("subfilename")) {
                            // subfilename and thumbnail are written to the page without a null
                            // check, so they must appear inside a page.
                            this.currentPage.subFileName = text;
                        } else if (this.currentTag.equals("thumbnail")) {
                            this.currentPage.thumbnail = text;
                        } else if (this.currentTag.equals("autoplay")) {
                            if (this.currentSection != null && this.currentSection.equals("audio")) {
                                // Only the value 1 enables autoplay; any other integer sets it to
                                // false.
                                this.currentPage.autoPlay = Integer.parseInt(text) == 1;
                            }
                        } else if (this.currentTag.equals("name")) {
                            // Image fields apply only inside an image element; outside it the text
                            // is ignored.
                            if ("image".equals(this.currentSection)) {
                                this.currentImage.fileName = text;
                            }
                        } else if (this.currentTag.equals("width")) {
                            if ("image".equals(this.currentSection)) {
                                this.currentImage.width = Integer.parseInt(text);
                            }
                        } else if (this.currentTag.equals("height")) {
                            if ("image".equals(this.currentSection)) {
                                this.currentImage.height = Integer.parseInt(text);
                            }
                        } else if (this.currentTag.equalsIgnoreCase("kageID")) {
                            if ("image".equals(this.currentSection)) {
                                this.currentImage.kageId = text;
                            }
                        } else if (this.currentTag.equals("size")) {
                            if ("image".equals(this.currentSection)) {
                                // Size is parsed as a long, so file sizes above the int range are
                                // accepted.
                                this.currentImage.fileSize = Long.parseLong(text);
                            }
                        } else if (this.currentTag.equals("no")) {
                            // The page number is set only while a page is open; outside a page the
                            // value is dropped.
                            if (this.currentPage != null) {
                                this.currentPage.number = Integer.parseInt(text);
                            }
                        }
                    }
                    xpp.getText();
                }
                break;
                case XmlPullParser.END_TAG: {
                    final String tagNm = xpp.getName().toLowerCase();
                    if (tagNm.equals("page")) {
                        // A page is appended even with no images, in which case its images list
                        // stays null rather than empty.
                        this.manifest.pages.add(this.currentPage);
                        this.currentPage = null;
                    } else if (tagNm.equals("image")) {
                        // An image that closes outside any page is dropped, and its list is
                        // created lazily on the first image.
                        if (this.currentPage != null) {
                            if (this.currentPage.images == null) {
                                this.currentPage.images = new ArrayList<>();
                            }
                            this.currentPage.images.add(this.currentImage);
                        }
                        this.currentImage = null;
                        // Clearing the section here returns a following filename to the page
                        // itself.
                        this.currentSection = null;
                    } else if (tagNm.equals("audio")) {
                        this.currentSection = null;
                    } else if (tagNm.equals("epub")) {
                        if (this.currentEpub != null) {
                            // The epub is attached to the current page without a null check on the
                            // page, so an epub element must sit inside a page.
                            this.currentPage.epub = this.currentEpub;
                        }
                        this.currentEpub = null;
                        this.currentSection = null;
                    }

                    // set Tag null
                    this.currentTag = null;
                    xpp.getName();
                }
                break;
            }

            // next() also reports whitespace between elements as TEXT; it is ignored because no
            // branch matches the enclosing tag name or currentTag is null.
            eventType = xpp.next();
        }

        // Returns the same object that stays in the manifest field after the call.
        return this.manifest;
    }
}
