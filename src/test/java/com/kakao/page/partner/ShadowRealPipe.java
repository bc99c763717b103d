package com.kakao.page.partner;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * The host's pipe: Robolectric stands a pipe in with a plain file, which a reader can find empty or short
 * while the writer thread is still writing. A named pipe (FIFO) gives the device's behaviour: reads wait
 * for the writer and end when it closes.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowRealPipe extends ShadowParcelFileDescriptor {

    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("pipes").toFile(), UUID.randomUUID().toString());
        try {
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                throw new IOException("mkfifo " + fifo);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // read-write first: opening a FIFO's write end alone would wait for a reader
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        fifo.delete();
        return new ParcelFileDescriptor[] {read, write};
    }

    /** The host has no channel for a close status, so a reliable pipe is the same pipe. */
    @Implementation
    protected static ParcelFileDescriptor[] createReliablePipe() throws IOException {
        return createPipe();
    }
}
