package com.dalvilia.tms4webserver.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// One HTTP request to the server: the part of the file that its Range header asks for
public class DownloadRequest {
    private boolean ranged;
    private long start;
    // last byte asked for; -1 up to the end of the file
    private long end = -1;

    public DownloadRequest(String range) {
        // only a single "bytes=first-[last]" range is served; any other Range gets the whole file
        if (range == null || !range.startsWith("bytes=") || range.indexOf(',') >= 0)
            return;
        String spec = range.substring(6).trim();
        int dash = spec.indexOf('-');
        if (dash <= 0)
            return;
        try {
            long first = Long.parseLong(spec.substring(0, dash).trim());
            String last = spec.substring(dash + 1).trim();
            long lastByte = last.isEmpty() ? -1 : Long.parseLong(last);
            if (lastByte >= 0 && lastByte < first)
                return;
            start = first;
            end = lastByte;
            ranged = true;
        } catch (NumberFormatException e) {
            // not a byte range
        }
    }

    // Reads the request line and the headers up to the blank line; null if the connection ends before
    public static DownloadRequest read(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "ISO-8859-1"));
        String line = reader.readLine();
        if (line == null || line.isEmpty())
            return null;
        String range = null;
        while ((line = reader.readLine()) != null) {
            if (line.isEmpty())
                return new DownloadRequest(range);
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range"))
                range = line.substring(colon + 1).trim();
        }
        return null;
    }

    // Offset in the file where the response starts
    public long getRange() {
        return start;
    }

    // Response header for a file of length bytes; the handle is the open file's, the header needs only its length
    public String buildHeader(long fileHandle, long length, String lastModified, String mimeType) {
        StringBuilder header = new StringBuilder();
        if (ranged && start >= length) {
            header.append("HTTP/1.1 416 Range Not Satisfiable\r\n")
                    .append("Content-Range: bytes */").append(length).append("\r\n")
                    .append("Content-Length: 0\r\n");
        } else {
            long last = end < 0 || end >= length ? length - 1 : end;
            header.append(ranged ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            if (mimeType != null)
                header.append("Content-Type: ").append(mimeType).append("\r\n");
            header.append("Accept-Ranges: bytes\r\n")
                    .append("Content-Length: ").append(last - start + 1).append("\r\n");
            if (ranged)
                header.append("Content-Range: bytes ").append(start).append('-').append(last)
                        .append('/').append(length).append("\r\n");
            header.append("Last-Modified: ").append(lastModified).append("\r\n");
        }
        return header.append("Connection: close\r\n\r\n").toString();
    }
}
