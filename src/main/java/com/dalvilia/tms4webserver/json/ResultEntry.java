package com.dalvilia.tms4webserver.json;

// One entry of the key server's answer: its result code (1 = granted) and the key
public class ResultEntry {
    private int code;
    private String text;
    private String uuid;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
