/*
 * Keeps a local copy of a script in app storage and refreshes it in the background. update submits
 * a one-thread download task. The task compares the ETag from a HEAD request with the one saved in
 * shared preferences and rewrites the file only when they differ. readScript returns the file as
 * UTF-8 text, first waiting on the latch when no file exists yet and a download is flagged. The
 * task always clears the flag and counts the latch down when it ends.
 */
package com.dorsaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsaren.sdk.network.OkHttpProvider;
import com.elbenia.ctc.data.api.ServerAddress;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class ScriptUpdater {
    /**
     * Static and so shared by every instance, while the latch belongs to one instance and is
     * released once; volatile lets readScript see the worker thread's writes.
     */
    private static volatile Boolean downloading = false;
    private final File scriptFile;
    private final Context appContext;
    private final CountDownLatch latch;

    ScriptUpdater(Context context) {
        latch = new CountDownLatch(1);
        this.appContext = context.getApplicationContext();
        this.scriptFile = new File(context.getFilesDir() + "/teleport.js");
    }

    /**
     * The flag is raised before submission so that a readScript call made right after will wait. A
     * failure to create or submit the task clears the flag and surfaces as IOException.
     */
    void update(boolean renewScript) throws IOException {
        if (renewScript) {
            try {
                ExecutorService executorService =
                        Executors.newSingleThreadExecutor();
                UpdateDownloader updater = new UpdateDownloader(appContext);
                downloading = true;
                executorService.submit(updater);
            } catch (Exception e) {
                downloading = false;
                throw new IOException("Can`t update script");
            }
        }
    }

    /**
     * Waits only when the file is missing and a download is flagged. If the task ends without
     * writing (same ETag, no ETag, a failed GET or an I/O error), the file is still missing and
     * the read fails with IllegalStateException. The loop reads 1024-char chunks until read
     * returns -1.
     */
    String readScript() throws InterruptedException {
        if (!scriptFile.exists() && downloading) {
            latch.await();
        }

        String html = null;
        try {
            FileInputStream fis = new FileInputStream(scriptFile);
            char[] buff = new char[1024];
            StringBuilder stringBuilder = new StringBuilder();
            Reader reader = new InputStreamReader(fis, Charsets.UTF_8);
            int read;
            while ((read = reader.read(buff, 0, buff.length)) > 0) {
                stringBuilder.append(buff, 0, read);
            }
            html = stringBuilder.toString();
        } catch (Exception ex) {
            ex.getMessage();
            throw new IllegalStateException("Cant read script ", ex);
        }
        return html;
    }

    private class UpdateDownloader implements Runnable {
        final private String url = ServerAddress.INSTANCE.route("https://cdn.teleport.media/stable/teleport.js");
        private Context context;

        UpdateDownloader(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * A missing saved ETag reads as "", so on the first run any non-null server ETag triggers
         * a download; a null one stops the task. A failed GET leaves the old file in place. The
         * ETag is saved only after the new file is written, and only when non-empty, so an
         * interrupted write is retried on the next run. IOExceptions end the task quietly; finally
         * always releases waiting readers.
         */
        @Override
        public void run() {
            SharedPreferences sharedPreferences =
                    this.context.getSharedPreferences("app_prefferences", Context.MODE_PRIVATE);
            String oldEtag = sharedPreferences.getString("ETag", "");
            downloading = true;
            try {
                Request request = new Request.Builder()
                        .url(url)
                        .head()
                        .build();
                Call call = OkHttpProvider.getConnection().newCall(request);
                Response response = call.execute();

                String newEtag = response.headers().get("ETag");
                if (newEtag == null || newEtag.compareToIgnoreCase(oldEtag) == 0){
                    return;
                }

                request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                call = OkHttpProvider.getConnection().newCall(request);
                response = call.execute();
                if (!response.isSuccessful()) {
                    return;
                }
                context.deleteFile("teleport.js");
                OutputStream outputStream = context.
                        openFileOutput("teleport.js", Context.MODE_PRIVATE);
                outputStream.write(response.body().bytes());
                outputStream.close();
                newEtag = response.header("ETag");
                if (newEtag != null && !newEtag.isEmpty()) {
                    sharedPreferences.edit().putString("ETag", newEtag).apply();
                }
            } catch (IOException e) {
                e.getMessage();
                return;
            } finally {
                downloading = false;
                latch.countDown();
            }
        }
    }
}
