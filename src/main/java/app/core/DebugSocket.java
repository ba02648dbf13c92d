package app.core;

import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.Socket;

/**
 * Shared debug connection. socket stays null until SocketConnectTask succeeds, and outputStream
 * stays null until the first send.
 */
public class DebugSocket {

    public static Socket socket;
    public static ObjectOutputStream outputStream;
    // Connects to the local debug listener when the class is first loaded
    static {
        new SocketConnectTask().execute();
    }

    public static ObjectOutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Each call queues a separate task, so the payload is written later, not before this method
     * returns.
     */
    public static synchronized void send(Serializable payload) {
        new SendDebugTask(payload).execute();
    }


}
