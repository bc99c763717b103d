/*
 * These tests check DownloadRequest.read, which parses an HTTP request from a byte stream, and
 * buildHeader, which writes the response header for a file of 1000 bytes. The cases are a closed
 * range, an open and an over-long range, requests without a usable range, a range starting at the
 * file's end, and a stream that ends before the blank line.
 */
package com.dalvilia.tms4webserver.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

// Request parsing and the response header, called as ProtectedFileSource.send calls them
public class DownloadRequestTest {
    /**
     * Handed to buildHeader unchanged and expected back verbatim as the Last-Modified value.
     */
    private static final String DATE = "Wed Dec 16 03:22:16 UTC 2026";

    private static DownloadRequest read(String request) throws IOException {
        // ISO-8859-1 maps each char to exactly one byte, the form in which header bytes arrive.
        return DownloadRequest.read(new ByteArrayInputStream(request.getBytes("ISO-8859-1")));
    }

    @Test
    public void closedRangeGivesItsStartAndAPartialHeader() throws IOException {
        // The lowercase "range:" shows that the header name is matched without regard to case.
        DownloadRequest request = read("GET /v.mp4 HTTP/1.1\r\nHost: 127.0.0.1\r\nrange: bytes=100-199\r\n\r\n");
        assertEquals(100, request.getRange());
        String header = request.buildHeader(7, 1000, DATE, "video/mp4");
        assertTrue(header.startsWith("HTTP/1.1 206 Partial Content\r\n"));
        assertTrue(header.contains("Content-Type: video/mp4\r\n"));
        assertTrue(header.contains("Content-Range: bytes 100-199/1000\r\n"));
        // Both ends are inclusive: 199 - 100 + 1 = 100 bytes, and 1000 after the slash is the
        // total length.
        assertTrue(header.contains("Content-Length: 100\r\n"));
        assertTrue(header.contains("Last-Modified: " + DATE + "\r\n"));
        assertTrue(header.endsWith("\r\n\r\n"));
    }

    @Test
    public void openRangeAndOverlongEndRunToTheLastByte() throws IOException {
        DownloadRequest open = read("GET / HTTP/1.1\r\nRange: bytes=100-\r\n\r\n");
        String header = open.buildHeader(7, 1000, DATE, "video/mp4");
        // An open range runs to length - 1: 1000 - 100 = 900 bytes, sent as 100-999.
        assertTrue(header.contains("Content-Length: 900\r\n"));
        assertTrue(header.contains("Content-Range: bytes 100-999/1000\r\n"));
        DownloadRequest overlong = read("GET / HTTP/1.1\r\nRange: bytes=900-5000\r\n\r\n");
        // An end of 5000 is cut to 999, giving 999 - 900 + 1 = 100 bytes.
        header = overlong.buildHeader(7, 1000, DATE, "video/mp4");
        assertTrue(header.contains("Content-Length: 100\r\n"));
        assertTrue(header.contains("Content-Range: bytes 900-999/1000\r\n"));
    }

    @Test
    public void withoutAUsableRangeTheWholeFileIsSent() throws IOException {
        // No Range header, a suffix range, a reversed range and a unit other than bytes all give
        // offset 0 and a plain 200 for the whole file.
        for (String range : new String[]{"", "Range: bytes=-500\r\n", "Range: bytes=5-2\r\n", "Range: items=1-2\r\n"}) {
            DownloadRequest request = read("GET / HTTP/1.1\r\n" + range + "\r\n");
            assertEquals(0, request.getRange());
            String header = request.buildHeader(7, 1000, DATE, null);
            assertTrue(header.startsWith("HTTP/1.1 200 OK\r\n"));
            assertTrue(header.contains("Content-Length: 1000\r\n"));
            assertFalse(header.contains("Content-Range"));
            // With a null content type the Content-Type line is left out.
            assertFalse(header.contains("Content-Type"));
        }
    }

    @Test
    public void rangePastTheEndIsNotSatisfiable() throws IOException {
        // Start 1000 is one past the last byte, 999, so the reply is 416 with "*" and the length
        // in Content-Range, and no body.
        String header = read("GET / HTTP/1.1\r\nRange: bytes=1000-\r\n\r\n").buildHeader(7, 1000, DATE, "video/mp4");
        assertTrue(header.startsWith("HTTP/1.1 416 Range Not Satisfiable\r\n"));
        assertTrue(header.contains("Content-Range: bytes */1000\r\n"));
        assertTrue(header.contains("Content-Length: 0\r\n"));
    }

    @Test
    public void connectionEndingBeforeTheBlankLineGivesNoRequest() throws IOException {
        // read returns null instead of throwing when input ends before the blank line that closes
        // the headers, for an empty stream too.
        assertNull(read(""));
        assertNull(read("GET / HTTP/1.1\r\nRange: bytes=0-\r\n"));
    }
}
