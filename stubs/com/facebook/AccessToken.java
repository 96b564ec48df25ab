// Stand-in for the Facebook SDK's AccessToken: the signed-in account, with the profile name the stand-in returns too.
package com.facebook;

public class AccessToken {

    private static AccessToken current;

    public final String token;
    public final String userId;
    public final String name;

    public AccessToken(String token, String userId, String name) {
        this.token = token;
        this.userId = userId;
        this.name = name;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // The token lives only in this static field; the real SDK also saves it and broadcasts the
        // change.
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
