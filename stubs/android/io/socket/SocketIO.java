/*
 * Stand-in for the socket.io Java client, which is not served here. It speaks to the backend
 * stand-in (stubs/server): a TCP connection to the url's host and port, one JSON object a line,
 * {"name": event, "args": [...]}. Only the members the app calls.
 */
package io.socket;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

public class SocketIO {
    private final URL url;
    private volatile Socket socket;
    private volatile boolean closed;

    public SocketIO(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    public void connect(final IOCallback callback) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new Socket(url.getHost(), url.getPort());
                    if (closed) {
                        socket.close();
                        return;
                    }
                    callback.onConnect();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        JSONObject packet = new JSONObject(line);
                        JSONArray array = packet.getJSONArray("args");
                        Object[] args = new Object[array.length()];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = array.get(i);
                        }
                        callback.on(packet.getString("name"), null, args);
                    }
                    callback.onDisconnect();
                } catch (Exception e) {
                    if (closed) {
                        callback.onDisconnect();
                    } else {
                        callback.onError(new SocketIOException(e.toString(), e));
                    }
                }
            }
        }, "socketio");
        reader.setDaemon(true);
        reader.start();
    }

    public void disconnect() {
        closed = true;
        Socket current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                System.out.println("socket :" + e);
            }
        }
    }
}
