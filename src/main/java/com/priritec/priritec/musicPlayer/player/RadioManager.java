package com.priritec.priritec.musicPlayer.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds RadioService and hands the bound service to the screens.
 */
public class RadioManager {

    /**
     * Process-wide singleton; it keeps the application context, so binding outlives the activity
     * that first asked for it.
     */
    private static RadioManager instance;
    /**
     * Static, so every caller sees the same bound service. It becomes null again when the service
     * disconnects.
     */
    private static RadioService service;
    private Context context;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context wins. Later contexts are ignored, and only the application
     * context of the first one is kept.
     */
    public static RadioManager with(Context context) {
        if (instance == null) {
            instance = new RadioManager(context);
        }
        return instance;
    }

    /**
     * Null until the first bind() has connected.
     */
    public static RadioService getService() {
        return service;
    }

    public void playOrPause(String streamUrl) {
        // Requires a connected service. Before the first connection, service is null and this
        // throws a NullPointerException.
        service.playOrPause(streamUrl);
    }

    /**
     * Started as well as bound, so playback and the notification go on after unbind().
     */
    public void bind() {
        Intent intent = new Intent(context, RadioService.class);
        context.startService(intent);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        // Unbinding does not stop the service, because bind() also started it.
        context.unbindService(serviceConnection);
    }
}
