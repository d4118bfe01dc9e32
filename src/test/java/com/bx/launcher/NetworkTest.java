/*
 * Exercises the app's HTTP helpers and its AES helper against a local server started through Env.
 * Every request reports to a Result callback, and the test thread polls with Env.await until that
 * callback's content or error is set, then asserts on the exact text. One test runs its own
 * HttpServer to count the requests that reach it. The counts show that each failing GET or POST is
 * sent twice before its error comes back.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.launcher.AesCipher;
import app.launcher.Logger;
import app.net.http.AppUpdater;
import app.net.http.HttpHelper;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * What a callback got: the answer, or the error.
     */
    static class Result implements AppUpdater.UpdateCallback {
        /**
         * These fields are volatile because the callback may run on a thread other than the one
         * polling in await.
         */
        volatile String content;
        volatile String error;

        @Override
        public void onSuccess(String content) {
            this.content = content;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }

        /**
         * Returns itself once either field is set, so a test can chain .content or .error straight
         * after the wait.
         */
        Result await() {
            Env.await(() -> content != null || error != null);
            return this;
        }
    }

    @Test
    public void updateCheckPostsEncryptedAndDecryptsTheAnswer() throws Exception {
        // Env.serve returns the directory the local server answers from, and writing
        // recommend.json there gives the update check a body to return.
        File data = Env.serve();
        Env.write(data, "recommend.json", "{\"vod\":[]}");
        Result result = new Result();
        AppUpdater.checkUpdate(result);
        assertEquals("{\"vod\":[]}", result.await().content);

        // The server is started again and the file is not written, so the POST is expected to fail
        // with the not-200 error instead of content.
        Env.serve();
        Result missing = new Result();
        AppUpdater.checkUpdate(missing);
        assertEquals("step:doPost not 200", missing.await().error);
    }

    @Test
    public void getSucceedsThroughTheResolvedAddressAfterTheSystemDnsFails() throws Exception {
        File data = Env.serve();
        Env.write(data, "football.json", "{}");
        // Seeding hostCache maps the unresolvable host to loopback. The GET can then only succeed
        // through this cached address once the system lookup fails.
        Logger.hostCache.put("content.invalid", "127.0.0.1");
        Result result = new Result();
        HttpHelper.doGet(Logger.footballUrl.replace("localhost", "content.invalid"), false, result);
        assertEquals("{}", result.await().content);

        Result unknown = new Result();
        // This host has no cache entry, so the test expects the retry message as the error instead
        // of content.
        HttpHelper.doGet("http://nothing.invalid/x", false, unknown);
        assertEquals("step:onFailure Enable Retry...", unknown.await().error);
    }

    @Test
    public void aFailedRequestIsTriedOnceMoreThenReportsTheError() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which the test reads back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends no body, so every path other than /sealed ends in a bodiless
            // 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/sealed", exchange -> {
            requests.incrementAndGet();
            // The declared length of 4 matches the four bytes written. This gives a 200 whose body
            // the POST is expected to report as an empty answer.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("olá?".getBytes("ISO-8859-1"));
            exchange.close();
        });
        server.start();
        try {
            Result result = new Result();
            HttpHelper.doGet("http://localhost:" + server.getAddress().getPort() + "/x", false, result);
            // An index of 0 only pins that the error starts with step:doGet, not the rest of the
            // message.
            assertEquals(0, result.await().error.indexOf("step:doGet"));
            // The sleep gives the second attempt time to arrive after the callback fires, so the
            // counter covers both tries: 2 after the GET, 4 after the failed POST and 6 after the
            // sealed one.
            Thread.sleep(200);
            assertEquals(2, requests.get());

            Result post = new Result();
            HttpHelper.doPost("http://localhost:" + server.getAddress().getPort() + "/x", "{}", "1", false, post);
            assertEquals("step:doPost not 200", post.await().error);
            Thread.sleep(200);
            assertEquals(4, requests.get());

            Result garbled = new Result();
            HttpHelper.doPost("http://localhost:" + server.getAddress().getPort() + "/sealed", "{}", "1", false, garbled);
            assertEquals("step:doPost empty answer", garbled.await().error);
            Thread.sleep(200);
            assertEquals(6, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aesDecryptsWhatItEncryptsAndFailsSoftlyOtherwise() {
        byte[] key = "0123456789abcdef".getBytes();
        // The same 16-byte string serves as both key and IV, and the cipher bytes are
        // Base64-wrapped because decryptCbc takes text.
        String sealed = Base64.encodeBase64String(AesCipher.encrypt("olá".getBytes(), key, key));
        assertEquals("olá", AesCipher.decryptCbc(sealed, "0123456789abcdef", "0123456789abcdef", "utf8"));
        // The test expects a wrong key to make decryptCbc return null. It expects decryptEcb to
        // return an empty string both for CBC data and for input that is not Base64 with a short
        // key.
        assertNull(AesCipher.decryptCbc(sealed, "fedcba9876543210", "fedcba9876543210", "utf8"));
        assertEquals("", AesCipher.decryptEcb(sealed, "0123456789abcdef"));
        assertEquals("", AesCipher.decryptEcb("not base64 at all", "short"));
    }
}
