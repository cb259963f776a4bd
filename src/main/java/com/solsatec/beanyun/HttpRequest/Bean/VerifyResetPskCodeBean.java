package com.solsatec.beanyun.HttpRequest.Bean;

/**
 * Result of checking a password-reset code; the session is what ResetPassword sends.
 */
public class VerifyResetPskCodeBean {

    /**
     * Null when the response has no session key; check before sending it.
     */
    private String session;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
