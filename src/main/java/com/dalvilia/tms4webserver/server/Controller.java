package com.dalvilia.tms4webserver.server;

import java.io.IOException;
import java.net.Socket;

// Answers each connection that SocketListener accepts, on its own thread, from the file being served
public class Controller {
    private final StreamTask task;
    private int requestCount;

    public Controller(StreamTask task) {
        this.task = task;
    }

    public void startThread(final Socket socket) {
        new Thread() {
            @Override
            public void run() {
                serve(socket);
            }
        }.start();
    }

    private void serve(Socket socket) {
        try {
            DownloadRequest request = DownloadRequest.read(socket.getInputStream());
            // a request without a file to answer from closes the connection
            if (request == null || !open()) {
                socket.close();
                return;
            }
            task.send(socket.getOutputStream(), request, nextRequestId());
        } catch (IOException e) {
            e.printStackTrace();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // The file is opened once; each send() streams from the same handle and cancels the previous stream
    private synchronized boolean open() {
        return task.startTime != 0 || task.getCode() == 0;
    }

    private synchronized int nextRequestId() {
        return ++requestCount;
    }
}
