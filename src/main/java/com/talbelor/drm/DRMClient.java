/*
 * Exposes a native DRM library to Java through static methods, each of which checks its arguments
 * and then forwards them to a matching private native method. The library is loaded once, when the
 * class is first initialised. InitTalbelorDRMClient stores the single download listener that the
 * whole class shares, and callOnDownload relays events to that listener. Several calls (stop,
 * size, server state, remove play) take only a drmHeader string.
 */
package com.talbelor.drm;

public class DRMClient
{
    /**
     * Status codes: 1 is success and failures run from 1000 to 1019. The Java code here returns
     * only RESULT_FAIL_INVALID_ARGUMENTS itself; any other code a caller sees comes back from a
     * native method.
     */
    public final static int RESULT_SUCCESS = 1;
    public final static int RESULT_FAIL = 1000;
    
    public final static int RESULT_FAIL_INVALID_ARGUMENTS = 1001;
    public final static int RESULT_FAIL_SERVER_START = 1002;
    public final static int RESULT_FAIL_ALREADY_SERVER_START = 1003;

    public final static int RESULT_FAIL_EXCEED_DOWNLOAD_COUNT = 1004;
    public final static int RESULT_FAIL_ALREADY_DOWNLOADED = 1005;
    public final static int RESULT_FAIL_ALREADY_DOWNLOADING = 1006;

    
    public final static int RESULT_FAIL_INVALID_DOWNLOAD_SIZE = 1007;
    public final static int RESULT_FAIL_CONNECT_FILESERVER = 1008;
    public final static int RESULT_FAIL_FILESERVER_PARTIAL_CONTENT = 1009;
    public final static int RESULT_FAIL_READ_DOWNLOAD_FILE = 1010;
    public final static int RESULT_FAIL_WRITE_DOWNLOAD_FILE = 1011;
    public final static int RESULT_FAIL_REENCRYPTION = 1012;
    public final static int RESULT_FAIL_EXCEED_INTERNAL_STREAM_COUNT = 1013;
    public final static int RESULT_FAIL_NOT_MATCH_MEDIAINFO = 1014;
    public final static int RESULT_FAIL_DRM_INIT = 1015;
    public final static int RESULT_FAIL_DRM= 1016;
    public final static int RESULT_FAIL_MP4_VALIDATION = 1017;
    public final static int RESULT_FAIL_ALREADY_FILE_USING = 1018;
    public final static int RESULT_FAIL_FILE_OPERATION = 1019;

   
    /**
     * These are the only operation values InitTalbelorDRMClient accepts. Any other value is rejected
     * before native code runs.
     */
    public final static int OPERATION_DOWNLOAD = 0;
    public final static int OPERATION_STREAM = 1;
    
    /**
     * Shared by all calls and replaced on every InitTalbelorDRMClient call, even one that then fails
     * validation.
     */
    private static DownloadListener mDownloadListener;
    
    public interface DownloadListener
    {
        /**
         * DOWNLOAD_STARTED shares the value 1 with RESULT_SUCCESS, so a 1 alone does not show
         * which set it belongs to.
         */
        public final static int DOWNLOAD_STARTED  = 1;
        public final static int DOWNLOAD_PROGRESSSED = 2;
        public final static int DOWNLOAD_FINISHED = 3;
        public final static int DOWNLOAD_USERSTOP = 4;
        public final static int DOWNLOAD_FAILED = 5;
        
        /**
         * Reached from Java only through callOnDownload, which drops the event when no listener is
         * registered.
         */
        public void onDownload(String mediaPath, int result, long fileSize);
    }
 
    
    /**
     * Runs once, on first use of the class, before any native method can be called. If the library
     * cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be
     * used.
     */
    static
    {
        System.loadLibrary("TalbelorDRMClient");
    }
    
    /**
     * Each native method is private and reached only through the public wrapper for the same
     * purpose, which does any null or range checks first.
     */
    private native static int NativeInitTalbelorDRMClient(int operation, int internalStreamCount);
    private native static int NativeDoReencryption(String targetPath, long fileSize, String userUid, String productId, String deviceKey, String expireDate, String sourcePath, int maxDownloadCount);
    private native static int NativeGetMediaHeaderSize(String filePath, String drmHeader);
    private native static MediaInfo NativeGetMediaInfo(String mediaPath, String drmHeader);
    private native static int NativePrepareMediaPlay(String mediaPath, String userUid, String productId, String deviceKey, String expireDate, String drmHeader);
    private native static int NativeStartServer(int portNumber, String rootPath);
    private native static int NativeStopServer();
    private native static int NativeGetServerState(String drmHeader);
    private native static int NativeRemoveMediaPlay(String drmHeader);
    private native static int NativeStartDownload(String downloadPath, String userUid, String productId, long fileSize, String deviceKey, String expireDate, String targetPath, String drmHeader, String tokenKey, int maxDownloadCount);
    private native static int NativeStopDownload(String drmHeader);
    private native static long NativeGetDownloadedFileSize(String drmHeader);
    
    
    
    public static int InitTalbelorDRMClient(DownloadListener downloadListener, int operation, int internalStreamCount)
    {
        mDownloadListener = downloadListener;
        
        //다운로드 모드에서 리스너가 있으면 스트림 카운트는 1개 이상이어야 한다
        if (operation == OPERATION_DOWNLOAD && mDownloadListener != null && internalStreamCount < 1)
            return RESULT_FAIL_INVALID_ARGUMENTS; //매개 변수 이상
            
        // Checked after the stream-count rule, so operation 0 with a listener and a count of 0
        // fails there first; an operation of 2 fails here whatever the count.
        if(operation != OPERATION_DOWNLOAD && operation != OPERATION_STREAM )
            return RESULT_FAIL_INVALID_ARGUMENTS; //매개 변수 이상
        
        // Only operation 0 or 1 gets here. With a null listener, any internalStreamCount, even 0
        // or negative, reaches native code unchecked.
        return NativeInitTalbelorDRMClient(operation, internalStreamCount);
    }
    
    //헤더 사이즈 조회
    public static int GetMediaHeaderSize(String sourcePath, String userUid)
    {
        // A null here throws NullPointerException before native code runs; userUid fills the
        // native method's second parameter.
        if(sourcePath == null || userUid == null)
            throw new NullPointerException();
        
        return NativeGetMediaHeaderSize(sourcePath, userUid);
    }
    
    //미디어 정보 조회
    public static MediaInfo GetMediaInfo(String sourcePath, String userUid)
    {
        if(sourcePath == null || userUid == null)
            throw new NullPointerException();
        
        return NativeGetMediaInfo(sourcePath, userUid);
    }
    
    //미디어 재생 준비
    public static int PrepareMediaPlay(String sourcePath, String userUid, String productId, String deviceKey, String expireDate, String extractedFilePath)
    {
        // All six strings are required; extractedFilePath fills the native method's last
        // parameter, named drmHeader there.
        if(sourcePath == null || userUid == null || productId == null || deviceKey == null || expireDate == null || extractedFilePath == null)
            throw new NullPointerException();
        
        return NativePrepareMediaPlay(sourcePath, userUid, productId, deviceKey, expireDate, extractedFilePath);
    }
    
    public static int StartServer(int portNumber, String rootPath)
    {
        // Only rootPath is checked; portNumber goes to native code without a range check.
        if( rootPath == null )
            throw new NullPointerException();
        
        return NativeStartServer(portNumber, rootPath);
    }
    
    public static int StopServer()
    {
        return NativeStopServer();
    }
    
    public static int StartDownload(String productUrl, String userUid, String productId, long maxFileSize, String deviceKey, String expireDate, String drmFilePath, String drmHeader, String extractedFilePath, int downloadThreadCount)
    {
        // Values pass by position, so drmFilePath, drmHeader and extractedFilePath fill the native
        // targetPath, drmHeader and tokenKey slots.
        if( productUrl == null || userUid == null || productId == null || deviceKey == null || expireDate == null || drmFilePath == null || drmHeader == null || extractedFilePath == null)
            throw new NullPointerException();
        
        // For example, maxFileSize 0 or downloadThreadCount 0 throws IllegalArgumentException
        // instead of returning a RESULT_ code.
        if(maxFileSize < 1 || downloadThreadCount < 1)
            throw new IllegalArgumentException();
        
        return NativeStartDownload(productUrl, userUid, productId, maxFileSize, deviceKey, expireDate, drmFilePath, drmHeader, extractedFilePath, downloadThreadCount);
    }
    
    public static int StopDownload(String drmHeader)
    {
        // The same non-null check on drmHeader guards GetDownloadedFileSize, GetServerState and
        // RemoveMediaPlay.
        if( drmHeader == null)
            throw new NullPointerException();
        
        return NativeStopDownload(drmHeader);
    }
    
    public static long GetDownloadedFileSize(String drmHeader)
    {
        if( drmHeader == null)
            throw new NullPointerException();
        
        return NativeGetDownloadedFileSize(drmHeader);
    }
    
    public static int GetServerState(String drmHeader)
    {
        if( drmHeader == null)
            throw new NullPointerException();
        
        return NativeGetServerState(drmHeader);
    }
    
    public static int RemoveMediaPlay(String drmHeader)
    {
        if( drmHeader == null)
            throw new NullPointerException();
        
        return NativeRemoveMediaPlay(drmHeader);
    }
    
   
    //재암호화 API
    public static int DoReencryption(String sourcePath, long fileSize, String userUid, String productId, String deviceKey, String expireDate, String targetPath, int maxDownloadCount)
    {
        // fileSize and maxDownloadCount have no range check. Values pass by position: sourcePath
        // fills the native first slot, named targetPath there, and targetPath fills the seventh,
        // named sourcePath.
        if( sourcePath == null || userUid == null || productId == null || deviceKey == null || expireDate == null || targetPath == null)
            throw new NullPointerException();
        
        return NativeDoReencryption(sourcePath, fileSize, userUid, productId, deviceKey, expireDate, targetPath, maxDownloadCount);
    }
    
    /**
     * Does nothing while the stored listener is null, including after InitTalbelorDRMClient
     * received null; otherwise the listener runs on whichever thread calls this.
     */
    private static void callOnDownload(String mediaPath, int result, long fileSize)
    {
       if(mDownloadListener != null)
           mDownloadListener.onDownload(mediaPath, result, fileSize);
    }    
}
