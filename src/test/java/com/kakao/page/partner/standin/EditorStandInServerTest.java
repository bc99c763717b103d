package com.kakao.page.partner.standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EditorStandInServerTest {
    private static final File CONTENT = new File("stubs/server/content");
    private EditorStandInServer server;

    @Before
    public void start() throws IOException {
        server = EditorStandInServer.start(0, CONTENT);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadDataIsComputedFromThePackageFolder() throws IOException {
        JsonObject reply = postDownloadData("sd01-slide");
        assertEquals(0, reply.get("result_code").getAsInt());
        JsonObject data = reply.getAsJsonObject("downloadData");
        assertEquals("SD01", data.get("slide_type").getAsString());
        JsonObject meta = JsonParser.parseString(data.get("resource_meta").getAsString()).getAsJsonObject();
        File dir = new File(CONTENT, "slide");
        assertEquals(4, meta.get("totalCount").getAsInt());
        assertEquals(new File(dir, "slide.xml").length(), meta.getAsJsonObject("slide").get("size").getAsLong());
        long total = new File(dir, "slide.xml").length();
        for (JsonElement file : meta.getAsJsonArray("files")) {
            String name = file.getAsJsonObject().get("name").getAsString();
            assertEquals(new File(dir, name).length(), file.getAsJsonObject().get("size").getAsLong());
            total += new File(dir, name).length();
        }
        assertEquals(total, meta.get("totalSize").getAsLong());
        // every file but package.properties and slide.xml is listed
        assertEquals(dir.list().length - 2, meta.getAsJsonArray("files").size());
    }

    @Test
    public void resourceAnswersTheFileBytes() throws IOException {
        JsonObject data = postDownloadData("sd03-comic").getAsJsonObject("downloadData");
        JsonArray files = JsonParser.parseString(data.get("resource_meta").getAsString()).getAsJsonObject().getAsJsonArray("files");
        JsonObject page = files.get(1).getAsJsonObject();
        String name = page.get("name").getAsString();
        String query = "?kid=" + page.get("id").getAsString() + "&filename=" + URLEncoder.encode(name, "UTF-8")
                + "&length=" + page.get("size").getAsLong();
        HttpURLConnection ok = (HttpURLConnection) new URL(base() + "resource" + query).openConnection();
        try (InputStream in = ok.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File(CONTENT, "comic/" + name).toPath()), in.readAllBytes());
        }
        HttpURLConnection absent = (HttpURLConnection) new URL(base() + "resource" + query.replace(name, "none.zip")).openConnection();
        assertEquals(404, absent.getResponseCode());
    }

    @Test
    public void unknownKeyGivesAnErrorResultCode() throws IOException {
        assertTrue(postDownloadData("no-such-key").get("result_code").getAsInt() < 0);
    }

    private String base() {
        return "http://localhost:" + server.port() + "/";
    }

    private JsonObject postDownloadData(String key) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + "api/get_download_data").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("download_key=" + URLEncoder.encode(key, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
