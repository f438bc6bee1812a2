// Stand-in for the support library's local broadcast manager (obfuscated name h): broadcasts
// inside the app, delivered later on the main thread to the receivers whose filter matched.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class h {
    private static h instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private h(Context context) {
        this.context = context;
    }

    public static synchronized h a(Context context) {
        // This stub swaps in a new instance when the application context differs; the library
        // creates its single instance once.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        // A second filter for the same receiver replaces the first here; the library keeps every
        // filter registered for a receiver.
        receivers.put(receiver, filter);
    }

    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized boolean a(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(context.getContentResolver(), intent, false, "h") >= 0) {
                targets.add(entry.getKey());
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    if (receivers.containsKey(receiver)) {
                        receiver.onReceive(context, intent);
                    }
                }
            }
        });
        return true;
    }
}
