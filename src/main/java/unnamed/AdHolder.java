/*
 * Holds a loaded ad together with its loader, response data and a timestamp, all as plain mutable
 * fields.
 */
package unnamed;

public final class AdHolder<AdT extends BaseAd> {
    public AdT ad;

    public AdLoader<AdT, ?, ?> loader;

    public Settings2 responseInfo;

    public long timestamp;

}
