// Stand-in for the ironSource SDK's error (not served by any registry at this API).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    /**
     * Carries a message only; ironSource's error also carries an integer error code.
     */
    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
