/*
 * Wraps the socket.io client so that screens receive its callbacks on the main thread. connect
 * creates a new SocketIO, puts it in the static socket field and also keeps it in own. Each
 * IOCallback method posts to a main-looper Handler that calls this adapter's listener.
 * setnullsoket releases the socket: it disconnects own and clears the static field only if it
 * still holds that socket.
 */
package com.zalvanor.ojeksyari;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.MalformedURLException;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

/**
 * Holds the one socket that all screens share and hands its callbacks to a screen's listener on
 * the main thread.
 */
public class SocketAdapter implements IOCallback {

    public interface SocketListener {
        void onSocketConnected(SocketIO socket);

        void onSocketDisconnected();

        void onSocketError();

        void onSocketEvent(SocketIO socket, String event, Object... args);
    }

    /**
     * Static: a connect on any adapter replaces it for all, and soketnya reports on it whichever
     * adapter connected.
     */
    private static SocketIO socket;
    /** The socket this adapter connected, so that releasing it leaves another screen's socket alone. */
    private SocketIO own;
    private final SocketListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SocketAdapter(SocketListener listener) {
        this.listener = listener;
    }

    public void connect(String url) throws MalformedURLException {
        // Overwrites the shared reference without disconnecting the previous socket, which stays
        // reachable only through the adapter holding it as own.
        socket = new SocketIO(url);
        own = socket;
        socket.connect(this);
    }

    public boolean soketnya() {
        return socket != null;
    }

    /** Disconnects the socket this adapter connected, or the shared one when it connected none. */
    public void setnullsoket() {
        // Example: A connects s1, then B connects s2; A's call disconnects s1 and leaves socket at
        // s2, and B's then disconnects s2 and sets socket to null.
        SocketIO target = own != null ? own : socket;
        // Cleared before disconnecting, so a later call on this adapter aims at the shared socket
        // instead.
        own = null;
        if (target != null) {
            target.disconnect();
            if (socket == target) {
                socket = null;
            }
        }
    }

    @Override
    public void onConnect() {
        // Captured before posting, so the listener gets the socket that was current when the
        // callback fired.
        final SocketIO current = socket;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSocketConnected(current);
            }
        });
    }

    @Override
    public void onDisconnect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSocketDisconnected();
            }
        });
    }

    @Override
    public void onError(SocketIOException socketIOException) {
        // Logged here on the client's thread, then passed to the listener on the main thread.
        System.out.println("socket error :" + socketIOException);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSocketError();
            }
        });
    }

    @Override
    public void on(final String event, IOAcknowledge ack, final Object... args) {
        // Same capture as onConnect; the args are handed on unparsed.
        final SocketIO current = socket;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSocketEvent(current, event, args);
            }
        });
    }

    /**
     * Plain messages are dropped; only named events reach the listener.
     */
    @Override
    public void onMessage(String data, IOAcknowledge ack) {
    }

    @Override
    public void onMessage(JSONObject json, IOAcknowledge ack) {
    }
}
