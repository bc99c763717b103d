package unnamed;

/**
 * The actions of the viewer's end view.
 */
public interface ViewerEndActions {
    void reloadNextPage();

    void showRating();

    void showComments();

    void share();

    void setNextPageAlarm(boolean on);
}
