/* Stand-in for the Facebook SDK's access token: a token string, its permissions and an expired flag;
   the current token is kept statically (null when signed out). */
package com.facebook;

import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class a_2 {
    private static a_2 current;
    private final String token;
    private final Set<String> permissions;
    private final boolean expired;

    public a_2(String token, Collection<String> permissions, boolean expired) {
        this.token = token;
        this.permissions = new HashSet<>(permissions);
        this.expired = expired;
    }

    public static a_2 g() {
        return current;
    }

    // Sets (or with null clears) the current token; login.n calls it, tests may too.
    public static void setCurrent(a_2 token) {
        current = token;
        Log.d("a_2", "setCurrent " + token);
    }

    public boolean v() {
        return expired;
    }

    public String t() {
        return token;
    }

    public Set<String> p() {
        return permissions;
    }

    @Override
    public String toString() {
        return "a_2{token=" + token + ", permissions=" + permissions + ", expired=" + expired + "}";
    }
}
