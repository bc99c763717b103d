// Stands in for isoparser's com.googlecode.mp4parser.DataSource (the mp4parser artifact is not in the build), with
// the members that ParsedBox, the renamed AbstractBox copy, calls. unnamed.DataSource is the player engine's.
package com.googlecode.mp4parser;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface DataSource {
    long position();

    void position(long position);

    ByteBuffer map(long startPosition, long size) throws IOException;
}
