package unnamed;

/**
 * Base of the server value objects (BookmarkVO, ItemBannerVO, SplashCustomItemVO, KeytalkItemVO).
 */
public class BaseVO {
}
