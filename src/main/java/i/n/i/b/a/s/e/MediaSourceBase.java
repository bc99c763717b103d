/*
 * Final BaseSource that passes false to its superclass and declares an IOException subtype.
 */
package i.n.i.b.a.s.e;

import java.io.IOException;

import unnamed.BaseSource;

public final class MediaSourceBase extends BaseSource {

    public static class MediaSourceException extends IOException {

    }

    protected MediaSourceBase() {
        super(false);
    }

}
