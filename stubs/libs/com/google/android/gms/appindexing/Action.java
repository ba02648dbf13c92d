// Stand-in for com.google.android.gms.appindexing.Action (play-services-appindexing, retired): a schema.org action on
// a Thing. Called members only.
package com.google.android.gms.appindexing;

import android.os.Bundle;

public final class Action extends Thing {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    Action(Bundle properties) {
        super(properties);
    }

    public static final class Builder extends Thing.Builder {
        public Builder(String actionType) {
            properties.putString("type", actionType);
        }

        public Builder setObject(Thing thing) {
            properties.putBundle("object", thing.properties);
            return this;
        }

        public Builder setActionStatus(String actionStatusType) {
            properties.putString("actionStatus", actionStatusType);
            return this;
        }

        /**
         * The library's build() throws unless an object with a name and url was set, but this stub
         * checks nothing.
         */
        @Override
        public Action build() {
            return new Action(new Bundle(properties));
        }
    }
}
