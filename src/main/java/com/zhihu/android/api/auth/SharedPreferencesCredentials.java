/*
 * Holds the stored credential fields of several users in one JSON document: a map from user id to
 * entry, serialized under the property credentials. store creates a user's entry on first use and
 * updates it in place afterwards, load copies an entry into a caller's Credential, and delete
 * drops it.
 */
package com.zhihu.android.api.auth;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;
import com.google.api.client.util.Maps;
import com.google.api.client.util.Preconditions;

import java.util.Map;

public class SharedPreferencesCredentials extends GenericJson {

    @Key("credentials")
    private Map<String, SharedPreferencesCredential> mCredentials = Maps.newHashMap();

    /**
     * A null id throws NullPointerException; removing an id that has no entry does nothing.
     */
    public void delete(String pUserId) {
        Preconditions.checkNotNull(pUserId);
        mCredentials.remove(pUserId);
    }

    public void store(String pUserId, Credential pCredential) {
        Preconditions.checkNotNull(pUserId);

        SharedPreferencesCredential sharedPreferencesCredential = mCredentials.get(pUserId);
        // On the first store for an id, the new entry is put in the map before its fields are
        // filled, because the same object is then updated in place.
        if (sharedPreferencesCredential == null) {
            sharedPreferencesCredential = new SharedPreferencesCredential();
            mCredentials.put(pUserId, sharedPreferencesCredential);
        }

        sharedPreferencesCredential.store(pCredential);
    }

    /**
     * Returns false and leaves pCredential untouched when the id has no entry; otherwise
     * overwrites all three of its values, nulls included.
     */
    public boolean load(String pUserId, Credential pCredential) {
        Preconditions.checkNotNull(pUserId);

        boolean found = true;
        SharedPreferencesCredential sharedPreferencesCredential = mCredentials.get(pUserId);
        if (sharedPreferencesCredential == null) {
            found = false;
        } else {
            sharedPreferencesCredential.load(pCredential);
        }
        return found;
    }

    @Override
    public SharedPreferencesCredentials set(String pFieldName, Object pValue) {
        return (SharedPreferencesCredentials)super.set(pFieldName, pValue);
    }

    @Override
    public SharedPreferencesCredentials clone() {
        return (SharedPreferencesCredentials)super.clone();
    }
}
