/*
 * Builds the encoded heartbeat payload on the controller's executor. Under the controller's lock
 * it reads the stored results and prunes storage. Each result becomes an entry holding the agent
 * and its dates, and the entries are wrapped with a version field. The JSON text is then gzipped
 * and written through a URL-safe Base64 stream into memory, and that Base64 text is returned.
 */
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatPayloadTask implements Callable {
    public final HeartBeatController owner;

    public HeartBeatPayloadTask(HeartBeatController heartBeatController) {
        this.owner = heartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        synchronized (owner) {
            HeartBeatStorage storage = owner.storage.get();
            List<HeartBeatResultBase> results = storage.getResults();
            // Results are read before prune is called, so the payload reflects storage as it stood
            // before pruning.
            storage.prune();
            JSONArray heartbeats = new JSONArray();
            for (int index = 0; index < results.size(); index++) {
                HeartBeatResultBase result = results.get(index);
                JSONObject entry = new JSONObject();
                entry.put("agent", result.getUserAgent());
                entry.put("dates", new JSONArray(result.getUsedDates()));
                heartbeats.put(entry);
            }
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartbeats);
            payload.put("version", "2");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Uses the URL-safe alphabet with no line breaks and no '=' padding, so the output is
            // a single line.
            Base64OutputStream base64 = new Base64OutputStream(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(base64);
                try {
                    gzip.write(payload.toString().getBytes("UTF-8"));
                } catch (Throwable th) {
                    try {
                        gzip.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Gzip must close before base64, so the gzip trailer passes through the encoder.
                // Closing base64 afterwards emits the final partial group.
                gzip.close();
            } catch (Throwable th3) {
                try {
                    base64.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            base64.close();
            // Base64 output is ASCII, so reading the bytes as UTF-8 yields the encoded text
            // unchanged.
            return bytes.toString("UTF-8");
        }
    }
}
