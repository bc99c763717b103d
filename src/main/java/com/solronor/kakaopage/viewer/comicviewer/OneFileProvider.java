/*
 * Serves one file stored inside a zip or rar archive as a readable stream through a content URI.
 * openFile decodes the archive path from the URI and opens the entry, using the account's secret
 * key as the rar password. It returns the read end of a pipe whose write end a PipeWriter thread
 * fills, so reads block until bytes arrive or the thread closes the pipe. The other
 * ContentProvider operations return only null or 0.
 */
package com.solronor.kakaopage.viewer.comicviewer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.solronor.kakaoslide.common.GlobalApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import unnamed.ArchiveReader;
import unnamed.EntryStream;
import unnamed.ArchiveEntry;

public class OneFileProvider extends ContentProvider {
    public static final String TAG = OneFileProvider.class.getSimpleName();

    public String getSecretKey() {
        return GlobalApplication.getInstance(getContext()).account.secretKey;
    }

    /**
     * rar/zip 형식 영역
     * @param pfilePath - file 의 절대경로
     * @param rarPassword - rar 를 여는 경우 지정할 비밀번호
     * @return 압축 항목을 읽는 스트림 (실패 시 null)
     */
    public EntryStream openArchiveEntry(String pfilePath, String rarPassword) {
        EntryStream eis = null;
        try {
            ArchiveReader zipReader = new ArchiveReader(pfilePath);
            // Only a rar archive with a non-empty password gets one; zip archives and a null or
            // empty key open without it.
            if (zipReader.isRar() && rarPassword != null && rarPassword.length() > 0) {
                // open()에서 unrar를 사용하는 경우 zip을 열기 전에 password를 지정한다.
                zipReader.setPassword(rarPassword);
            }
            zipReader.open();
            List<ArchiveEntry> entries = zipReader.info == null || zipReader.info.entryList == null ? null : zipReader.info.entryList.entries;
            // An archive holding exactly one non-directory entry streams that entry, whatever its
            // name.
            if (entries != null && entries.size() == 1 && (!(entries.get(0).directory))) {
                eis = zipReader.openStream(entries.get(0));
            } else {
                // Otherwise the entry must be named after the archive file: "/data/x/ep12.zip"
                // gives "/data/x/ep12", then "ep12". A path without ".zip" makes indexOf return
                // -1, substring throws, and the catch below returns null.
                String fileName = pfilePath.substring(0, pfilePath.indexOf(".zip"));
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                ArchiveEntry ze = zipReader.findEntry(fileName);
                eis = zipReader.openStream(ze);
            }
        } catch (Exception e) {
            // Any failure while opening or locating the entry reaches the caller only as null.
            return null;
        }

        return eis;
    }


    private ParcelFileDescriptor copiedReadOnlyFileOpen(Uri uri) {
        // Expects a decoded path of the form "/<extra>file:<absolute archive path>": for
        // "/x/file:/data/a.zip", extraStart is 1, "file:" starts at 3, and realPath becomes
        // "/data/a.zip" after skipping its 5 characters.
        String originPath = Uri.decode(uri.getEncodedPath());
        int extraStart = originPath.indexOf('/') + 1;
        int fileIndex = originPath.indexOf("file:", extraStart);
        String extraInfoString = originPath.substring(extraStart, fileIndex);
        //file:~~~~--/data/data... --- /data/data... 추출.
        String realPath = originPath.substring(fileIndex + 5);

        String pwd = getSecretKey();

        try {
            // A reliable pipe lets the writer thread end the stream with an error instead of a
            // plain end of file.
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createReliablePipe();
            EntryStream eis = null;
            if ((eis = openArchiveEntry(realPath, pwd)) == null) {
                // Both ends are closed before returning null so no descriptor is left open when
                // the entry cannot be opened.
                pipe[0].close();
                pipe[1].close();
                return null;
            }
            PipeWriter writer = new PipeWriter(eis, new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]));
            // The writer needs the raw write descriptor as well as the stream wrapping it, so it
            // can report read failures through closeWithError.
            writer.writeFd = pipe[1];
            writer.start();

            return pipe[0];
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return copiedReadOnlyFileOpen(uri);
    }

    /**
     * An implementation of a pipe, with the reading
     * happening on the background thread.
     */
    public static class PipeWriter extends Thread {
        public EntryStream entryStream;
        public OutputStream output;
        public ParcelFileDescriptor writeFd;

        public PipeWriter(EntryStream entryStream, OutputStream output) {
            this.entryStream = entryStream;
            this.output = output;
        }

        @Override
        public void run() {
            // Copies 2048 bytes at a time until the entry returns zero or -1, a read throws, or a
            // write fails, for example because the reader closed its end.
            byte[] buf = new byte[2048];
            IOException readError = null;

            while (true) {
                int len = -1;
                try {
                    len = entryStream.read(buf);
                } catch (IOException e) {
                    readError = e;
                    break;
                }
                if (len <= 0) {
                    break;
                }

                try {
                    output.write(buf, 0, len);
                } catch (IOException e) {
                    break;
                }
            }

            try {
                entryStream.close(true);
            } catch (IOException ignore) {
                // Do nothing
            }

            try {
                output.flush();
            } catch (IOException ignore) {
                // Do nothing
            }

            // Only a read failure is signalled as an error, and this must happen before
            // output.close(), which would otherwise end the pipe as a normal end of stream; a
            // write failure just closes.
            if (readError != null && writeFd != null) {
                try {
                    writeFd.closeWithError("read failed");
                } catch (IOException ignore) {
                    // Do nothing
                }
            }

            try {
                output.close();
            } catch (IOException ignore) {

            }
        }
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
