package com.brineno.riddlegenerator.home;

import com.brineno.riddlegenerator.start.AppRun;
import com.brineno.riddlegenerator.storage.UserStore;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/** Plain GETs to the stand-in server: test-only /stub/ paths, and API paths as the signed-in user. */
final class Server {
    private Server() {
    }

    static String get(AppRun app, String pathAndQuery) {
        try (InputStream in = URI.create(app.server.baseUrl() + pathAndQuery).toURL().openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An API path (below /api/v1/) asked as the user signed in on the app. */
    static String asUser(AppRun app, String path) {
        return get(app, "/api/v1/" + path + "?uid=" + UserStore.INSTANCE.getUserId() + "&token=" + UserStore.INSTANCE.getToken());
    }
}
