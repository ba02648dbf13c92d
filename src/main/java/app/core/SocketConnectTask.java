/*
 * Opens the debug socket to a local port on a background thread and stores it in
 * DebugSocket.socket for SendDebugTask.
 */
package app.core;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.Socket;

public final class SocketConnectTask extends AsyncTask<Void,Void,Void> {


    @Override
    protected Void doInBackground(Void... params) {
        try {
            DebugSocket.socket = new Socket("localhost", 9876);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
