/*
 * Stand-in for the ad SDK's error (com.anythink): a code and a message.
 */
package com.anythink.core.b;

public class n {
    private final String code;
    private final String message;

    public n(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String c() {
        return code;
    }

    public String d() {
        return "code:" + code + ", desc:" + message;
    }
}
