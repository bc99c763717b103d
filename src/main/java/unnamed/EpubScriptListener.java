package unnamed;

/**
 * What a chapter's page script reports through the JavaScript bridge.
 */
public interface EpubScriptListener {

    void onPageMoved(int page, boolean turn);

    void onSelectionText(String text);

    /** The chapter was laid out: className names the fragment asked for, scrollHeight its page count. */
    void responsePageCounting(String className, int scrollHeight, int pageHeight, int page);

    void responseSearchResult(String result);
}
