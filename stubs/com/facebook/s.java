/* Stand-in for the Facebook SDK's graph response: the raw JSON answered, or an error message. */
package com.facebook;

public class s {
    private final String json;
    private final String error;

    public s(String json, String error) {
        this.json = json;
        this.error = error;
    }

    @Override
    public String toString() {
        return "s{json=" + json + ", error=" + error + "}";
    }
}
