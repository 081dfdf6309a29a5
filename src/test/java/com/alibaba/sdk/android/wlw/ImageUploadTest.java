/*
 * Robolectric test of a photo upload. It starts a fresh Backend for each test, writes a small file
 * named visit.jpg into the cache folder, and uploads it through ImageUpload until the callback
 * supplies a URL. It then checks that the URL starts with the Backend's published endpoint and the
 * type folder. Last, it checks that the object the Backend stored under the rest of the URL holds
 * the same bytes.
 */
package com.alibaba.sdk.android.wlw;

import com.welribex.app.afieldserviceoa.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A photo upload lands in the image storage under the bucket and the type's folder. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void uploadStoresTheFileAndAnswersItsUrl() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "visit.jpg");
        byte[] bytes = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        ImageUpload upload = ImageUpload.instance();
        // The checks below compare against the endpoint the Backend publishes as a system
        // property, not against the address passed here.
        upload.init(RuntimeEnvironment.getApplication(), "key", "secret", "http://img.mallimg.example", "bucket", "O");
        // The AtomicReference carries the URL to the waiting test thread, whichever thread the
        // callback runs on.
        AtomicReference<String> url = new AtomicReference<>();
        upload.uploadImage(photo.getPath(), ImageUpload.TYPE_VISIT, (code, msg, imgUrl) -> {
            assertEquals(ImageUpload.ALIOOS_SUCC, code);
            url.set(imgUrl);
        });
        // The test goes on only once the callback has stored a URL.
        Screens.waitFor("the upload", () -> url.get() != null);
        String endpoint = System.getProperty(Backend.OSS_ENDPOINT_PROPERTY);
        assertTrue(url.get().startsWith(endpoint + "/" + ImageUpload.TYPE_VISIT));
        // The key is the URL minus the endpoint prefix: endpoint/TYPE/name gives /TYPE/name, which
        // is what the Backend stored the object under.
        String key = url.get().substring(endpoint.length());
        assertArrayEquals(bytes, backend.object(key));
    }
}
