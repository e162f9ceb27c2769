/*
 * Exercises u523_2 on the Robolectric application: what the u523_2.ଚ call yields from stored
 * records, and what is written afterwards on its worker executor. Records are JSON, kept in the
 * files-dir file cesium_cuid, in a libcuid.so file, and under "record" in local preferences. The
 * tests show libcuid.so preferred to the local preferences, and those preferred to making a new
 * value. Static fields hold the singleton, so newProcess resets them to force fresh reads.
 */
package com.baidu.u523.u523.u523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduCuidTest {
    private Context app;

    /** Drops the process-wide singleton and its resolved info, as a new process would start. */
    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The three fields are reached by name through reflection, so renaming any of them breaks
        // every test here.
        for (String name : new String[] {"instance", "resolvedInfo", "uploadCallback"}) {
            Field field = u523_2.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Waits until the worker thread has run what was queued on it. */
    private void awaitWorker() throws Exception {
        // A countdown queued behind earlier work proves that work done only if the worker runs
        // tasks in submission order, as this helper assumes.
        Field executor = u523_2.class.getDeclaredField("worker");
        executor.setAccessible(true);
        CountDownLatch done = new CountDownLatch(1);
        ((Executor) executor.get(u523_2.getInstance(app))).execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private JSONObject ownRecord() throws Exception {
        File file = new File(app.getFilesDir(), "cesium_cuid");
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void storeOwnRecord(String payload) throws Exception {
        Files.write(new File(app.getFilesDir(), "cesium_cuid").toPath(), payload.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * commit writes synchronously, so the record is stored before the next call reads it.
     */
    private void storeLocally(String payload) {
        app.getSharedPreferences("com.baidu.cesium.local", Context.MODE_PRIVATE)
                .edit().putString("record", payload).commit();
    }

    @Test
    public void newCuidIsSavedOnTheWorkerAndReturnedLater() throws Exception {
        String cuid = u523_2.ଚ(app);
        assertFalse(cuid.isEmpty());
        assertEquals(cuid, u523_2.ଚ(app));
        // Saving happens on the worker, so the file is read only after awaitWorker; it must then
        // hold the value with checked set to true, and the local record must contain it too.
        awaitWorker();
        JSONObject saved = ownRecord();
        assertEquals(cuid, saved.getString("cuid"));
        assertTrue(saved.getBoolean("checked"));
        assertTrue(app.getSharedPreferences("com.baidu.cesium.local", Context.MODE_PRIVATE)
                .getString("record", "").contains(cuid));

        // Resetting the statics shows that the value survives into a new process through what was
        // saved.
        newProcess();
        assertEquals(cuid, u523_2.ଚ(app));
    }

    @Test
    public void registeredCallbackGetsTheRecordOnTheWorkerAndIsDroppedForAMarkedRecord() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        Thread caller = Thread.currentThread();
        // The expected line "FIRST E1 true true" means the first argument carries the record's
        // origin, not its cuid, the task is an UploadHandle, and the callback runs off the test
        // thread.
        u523_2.u523_3 callback = (cuid, ext, task) ->
                heard.add(cuid + " " + ext + " " + (task instanceof UploadHandle) + " " + (Thread.currentThread() != caller));
        u523_2.ԣ(callback);
        storeOwnRecord("{\"cuid\":\"C1\",\"origin\":\"FIRST\",\"ext\":\"E1\"}");
        assertEquals("C1", u523_2.ଚ(app));
        awaitWorker();
        assertEquals(Arrays.asList("FIRST E1 true true"), heard);

        newProcess();
        heard.clear();
        u523_2.ԣ(callback);
        // A record with marked set to true drops the registered callback: after two calls and the
        // worker, uploadCallback is null and nothing was heard.
        storeOwnRecord("{\"cuid\":\"C2\",\"ext\":\"E2\",\"marked\":true}");
        assertEquals("C2", u523_2.ଚ(app));
        u523_2.ଚ(app);
        awaitWorker();
        assertNull(u523_2.uploadCallback);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void libcuidFileIsUsedWhenNoRecordIsStored() throws Exception {
        Files.write(new File(app.getFilesDir(), "libcuid.so").toPath(),
                "{\"cuid\":\"LIBCUID\"}".getBytes(StandardCharsets.UTF_8));
        // With both libcuid.so and a local record present, the libcuid.so value wins and is copied
        // into cesium_cuid.
        storeLocally("{\"cuid\":\"LOCAL\"}");
        assertEquals("LIBCUID", u523_2.ଚ(app));
        awaitWorker();
        assertEquals("LIBCUID", ownRecord().getString("cuid"));
    }

    @Test
    public void localStoreIsUsedBeforeANewCuid() {
        storeLocally("{\"cuid\":\"LOCAL\"}");
        assertEquals("LOCAL", u523_2.ଚ(app));
    }

    @Test
    public void recordCheckedByAnotherVersionIsReplacedKeepingItsOrigin() throws Exception {
        // A record checked under version 1.0 yields the local value, but the rewritten record
        // keeps its origin FIRST.
        storeOwnRecord("{\"cuid\":\"OLD\",\"origin\":\"FIRST\",\"checked\":true,\"version\":\"1.0\"}");
        storeLocally("{\"cuid\":\"LOCAL\"}");
        assertEquals("LOCAL", u523_2.ଚ(app));
        awaitWorker();
        JSONObject saved = ownRecord();
        assertEquals("LOCAL", saved.getString("cuid"));
        assertEquals("FIRST", saved.getString("origin"));

        storeLocally("{\"cuid\":\"OLD\"}");
        storeOwnRecord("{\"cuid\":\"OLD\",\"checked\":true,\"version\":\"1.0\"}");
        // The local and own records both hold OLD and the other preferences file is cleared; OLD
        // is then not returned at all, and a new non-empty value is made instead.
        app.getSharedPreferences("com.baidu.cesium", Context.MODE_PRIVATE).edit().clear().commit();
        newProcess();
        String made = u523_2.ଚ(app);
        assertFalse(made.isEmpty() || made.equals("OLD"));
    }
}
