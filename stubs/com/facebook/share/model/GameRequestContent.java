/* Stand-in for the Facebook SDK's GameRequestContent: a request message. */
package com.facebook.share.model;

/**
 * Holds only a message; the SDK class also holds recipients and title.
 */
public class GameRequestContent {
    private final String message;

    private GameRequestContent(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "GameRequestContent{message=" + message + "}";
    }

    public static class Builder {
        private String message;

        public Builder k(String message) {
            this.message = message;
            return this;
        }

        public GameRequestContent j() {
            return new GameRequestContent(message);
        }
    }
}
