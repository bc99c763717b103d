package com.dalvilia.tms4webserver.server;

import java.io.OutputStream;

// Streams one response: the header, then the content from position on, until the thread is interrupted
public abstract class StreamServer extends Thread {
    public long fileHandle;
    public long position;
    public String header;
    public OutputStream outputStream;
    public int bufferSize = 65536;
    // cipher context of a relayed file (TMS4ECreateContext)
    public long contextKey;
    public int requestId;

    public StreamServer(long fileHandle, long position, String header, OutputStream outputStream) {
        this.fileHandle = fileHandle;
        this.position = position;
        this.header = header;
        this.outputStream = outputStream;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
