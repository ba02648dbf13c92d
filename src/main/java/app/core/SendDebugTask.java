/*
 * Writes one Serializable payload to the debug socket on a background thread, reusing a single
 * shared object stream across sends.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Log;

import in.welrotro.androidapp.retrofit.RestClient;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SendDebugTask extends AsyncTask<Void,Void,Void> {

    public final Serializable payload;
    public SendDebugTask(Serializable payable){
        this.payload = payable;
    }
    @Override
    protected Void doInBackground(Void... params) {
        // Nothing is sent, with no log, while the socket is missing or closed or debugging is
        // turned off.
        if(DebugSocket.socket != null && !DebugSocket.socket.isClosed() && RestClient.shouldDebug) {
            try {
                // The stream is created on the first send only and then kept, since each new
                // ObjectOutputStream writes its own stream header.
                if (DebugSocket.getOutputStream() == null) {
                    DebugSocket.outputStream = new ObjectOutputStream(DebugSocket.socket.getOutputStream());
                }

                DebugSocket.getOutputStream().writeObject(payload);
                Log.d("CD DEBUG", "Sent URL to debug app");
            } catch (IOException e) {
                // A failed write is only printed, and the payload is dropped.
                e.printStackTrace();
            }
        }
        return null;
    }
}
