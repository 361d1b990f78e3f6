// Stand-in for HockeyApp's NativeCrashManager, which apps copy in and no served package holds: the
// native crash handler writes minidumps (*.dmp) into the folder given to setup; handleDumpFiles
// uploads each to HockeyApp's crash endpoint, deletes it once sent and keeps it when sending fails.
package net.hockeyapp.android;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.UUID;

/**
 * handleDumpFiles returns at once until setup has named the dump folder, or when that folder holds
 * no .dmp file. Found dumps are sent one by one on a background thread named by TAG, each as a
 * multipart POST of a short device log plus the dump, and only a 2xx reply counts as sent.
 */
public class NativeCrashManager {
    private static final String TAG = "NativeCrashManager";
    private static File sDumpDir = null;

    public static void setup(String dumpDir) {
        sDumpDir = new File(dumpDir);
        sDumpDir.mkdirs();
    }

    public static void handleDumpFiles(Activity activity, final String appId) {
        final File[] dumps = sDumpDir == null ? null : sDumpDir.listFiles((dir, name) -> name.endsWith(".dmp"));
        if (dumps == null || dumps.length == 0) {
            return;
        }
        new Thread(() -> {
            for (File dump : dumps) {
                boolean sent = false;
                try {
                    sent = upload(appId, dump);
                } catch (IOException e) {
                    Log.w(TAG, "upload failed", e);
                }
                if (sent) {
                    dump.delete();
                } else {
                    Log.w(TAG, "minidump " + dump.getName() + " not sent");
                }
            }
        }, TAG).start();
    }

    private static boolean upload(String appId, File dump) throws IOException {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.BASE_URL + "api/2/apps/" + appId + "/crashes/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String log = "Package: " + Constants.APP_PACKAGE + "\nVersion: " + Constants.APP_VERSION
                + "\nAndroid: " + Build.VERSION.RELEASE + "\nManufacturer: " + Build.MANUFACTURER
                + "\nModel: " + Build.MODEL + "\nDate: " + new Date(dump.lastModified()) + "\n";
        try {
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(dump)) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"log\"; filename=\"log.txt\"\r\n"
                        + "Content-Type: text/plain\r\n\r\n" + log + "\r\n--" + boundary
                        + "\r\nContent-Disposition: form-data; name=\"attachment0\"; filename=\"" + dump.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            return status >= 200 && status < 300;
        } finally {
            connection.disconnect();
        }
    }
}
