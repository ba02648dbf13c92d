/*
 * Base fragment for app indexing. It builds a Google API client with the AppIndex API when it is
 * created, and offers static helpers that turn a title, description and URL into an
 * AppIndexingThing, check it, and convert it into a completed schema.org ViewAction. The client is
 * held in a static field, so the fragment created most recently replaces any earlier client.
 */
package app.tracking;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

import app.ui.base.BaseFragment;

import in.welrotro.androidapp.retrofit.AppIndexingThing;

public abstract class AppIndexingBase extends BaseFragment {

    public static final Uri appUri = Uri.parse("android-app://app.example/deals");
    /**
     * Shared by all subclasses and reassigned in each onCreate, so it belongs to whichever
     * fragment was created last.
     */
    public static GoogleApiClient apiClient;

    public static AppIndexingThing createThing(String title, String description, Uri url) {
        AppIndexingThing thing = new AppIndexingThing();
        thing.title = title;
        thing.description = description;
        thing.url = url;
        return thing;
    }


    /**
     * A thing qualifies only when it is non-null, has a non-empty title and description, and has a
     * URL; buildViewAction does not repeat these checks.
     */
    public static boolean isValidThing(AppIndexingThing thing) {
        return thing != null && !TextUtils.isEmpty(thing.title)
                && !TextUtils.isEmpty(thing.description)
                && thing.url != null;
    }

    /**
     * Wraps the thing's name, description and URL in an indexing Thing, attaches it as the object
     * of a ViewAction, and marks the action as completed.
     */
    public static com.google.android.gms.appindexing.Action buildViewAction(AppIndexingThing appIndexingThing) {
        com.google.android.gms.appindexing.Thing.Builder objectBuilder = new com.google.android.gms.appindexing.Thing.Builder()
                .setName(appIndexingThing.title);
        objectBuilder.put("description", appIndexingThing.description);

        com.google.android.gms.appindexing.Thing viewObject = objectBuilder.setUrl(appIndexingThing.url).build();

        com.google.android.gms.appindexing.Action.Builder appIndexActionBuilder =
                new com.google.android.gms.appindexing.Action.Builder("http://schema.org/ViewAction");
        Preconditions.checkNotNull(viewObject);
        Preconditions.checkNotNull("object");
        appIndexActionBuilder.setObject(viewObject);

        return appIndexActionBuilder.setActionStatus("http://schema.org/CompletedActionStatus").build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the fragment's activity, so it must run after the fragment is attached.
        apiClient = new GoogleApiClient.Builder(this.getActivity()).addApi(com.google.android.gms.appindexing.AppIndex.API).build();
    }

}
