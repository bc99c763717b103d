package unnamed;

/**
 * One spine itemref: the id of a manifest item.
 */
public class SpineItemRef {
    public String idref;
}
