package com.dalvilia.tms4webserver.server;

import com.dalvilia.tms4encrypt.TMS4Encrypt;

public class ServerConfig {
    public static final int DEFAULT_COUNT = 0;
    // getCode() without a policy read: there is no handle to open the file with
    public static final int ERROR_NO_POLICY = TMS4Encrypt.TMS4E_INVALID_FILE_HANDLE;
}
