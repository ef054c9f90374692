package com.a.a.a.a;

/**
 * Stand-in for the in-app billing helper's IabResult (ProGuard name p): a billing response code
 * (0 = OK) and its message.
 */
public class p {

    private final int response;
    private final String message;

    p(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /** isSuccess */
    public boolean b() {
        return response == d.BILLING_RESPONSE_RESULT_OK;
    }

    /** isFailure */
    public boolean c() {
        return !b();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
