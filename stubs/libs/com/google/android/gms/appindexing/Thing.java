// Stand-in for com.google.android.gms.appindexing.Thing (play-services-appindexing, retired). A bundle of schema.org
// properties built by Thing.Builder. Called members only.
package com.google.android.gms.appindexing;

import android.net.Uri;
import android.os.Bundle;

public class Thing {
    final Bundle properties;

    Thing(Bundle properties) {
        this.properties = properties;
    }

    public static class Builder {
        final Bundle properties = new Bundle();

        public Builder setName(String name) {
            properties.putString("name", name);
            return this;
        }

        public Builder setUrl(Uri url) {
            if (url != null) {
                properties.putString("url", url.toString());
            }
            return this;
        }

        public Builder put(String key, String value) {
            properties.putString(key, value);
            return this;
        }

        public Thing build() {
            return new Thing(new Bundle(properties));
        }
    }
}
