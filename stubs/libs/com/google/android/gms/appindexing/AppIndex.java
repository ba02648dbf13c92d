// Stand-in for com.google.android.gms.appindexing.AppIndex (play-services-appindexing, retired and not served). Its API
// is a real Api whose client never reaches an indexing service: connecting leaves it unconnected.
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class AppIndex {
    static final Api.ClientKey<IndexClient> KEY = new Api.ClientKey<>();
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<IndexClient, Api.ApiOptions.NoOptions>() {
                @Override
                public IndexClient buildClient(Context context, Looper looper, ClientSettings settings,
                        Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                        GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new IndexClient();
                }
            }, KEY);
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    static final class IndexClient implements Api.Client {
        public int getMinApkVersion() { return 0; }
        public Intent getSignInIntent() { return null; }
        public IBinder getServiceBrokerBinder() { return null; }
        public String getEndpointPackageName() { return "appindexing"; }
        public String getLastDisconnectMessage() { return null; }
        public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        /**
         * Neither success nor failure is reported to the callbacks, so the connection never
         * completes.
         */
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) { }
        public void disconnect() { }
        public void disconnect(String reason) { }
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { }
        public boolean isConnected() { return false; }
        public boolean isConnecting() { return false; }
        public boolean providesSignIn() { return false; }
        public boolean requiresAccount() { return false; }
        public boolean requiresGooglePlayServices() { return false; }
        public boolean requiresSignIn() { return false; }
        public Feature[] getAvailableFeatures() { return new Feature[0]; }
        public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
