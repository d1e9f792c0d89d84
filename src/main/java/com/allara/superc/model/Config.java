/*
 * Holds the app's remote settings: endpoints, keys and timeouts for the fenrolor and coupgon
 * services, several web page URLs, and two pause values. Besides plain accessors,
 * getPauseTimeByType picks one pause value from a type code.
 */
package com.allara.superc.model;

public class Config {
    /**
     * Type codes for getPauseTimeByType, not pause durations themselves; being static they are
     * never part of an instance's state.
     */
    public transient static final int PAUSE_TIME_ACCOUNT_CREATION = 0;
    public transient static final int PAUSE_TIME_PASSWORD_RESET = 1;

    private String fenrolorEndPoint;
    private String fenrolorApiKey;
    private long fenrolorTimeout;

    private String coupgonEndPoint;
    private String coupgonApiKey;
    private String coupgonApiSecret;
    private long coupgonTimeout;

    private String legalUrl;
    private String surveyUrl;
    private String giftCardUrl;
    private String informationUrl;

    /**
     * Set only through the full constructor or the setters; the no-argument constructor leaves
     * both at 0.
     */
    private int accountCreationPause;
    private int passwordResetPause;

    /**
     * Leaves every field at its default, null strings and zero numbers, so callers must fill them
     * through the setters before use.
     */
    public Config() {
    }

    /**
     * Arguments follow the field declaration order, with the two pause values last.
     */
    public Config(String fenrolorEndPoint, String fenrolorApiKey, long fenrolorTimeout, String coupgonEndPoint, String coupgonApiKey, String coupgonApiSecret, long coupgonTimeout, String legalUrl, String surveyUrl, String giftCardUrl, String informationUrl, int accountCreationPause, int passwordResetPause) {
        this.fenrolorEndPoint = fenrolorEndPoint;
        this.fenrolorApiKey = fenrolorApiKey;
        this.fenrolorTimeout = fenrolorTimeout;
        this.coupgonEndPoint = coupgonEndPoint;
        this.coupgonApiKey = coupgonApiKey;
        this.coupgonApiSecret = coupgonApiSecret;
        this.coupgonTimeout = coupgonTimeout;
        this.legalUrl = legalUrl;
        this.surveyUrl = surveyUrl;
        this.giftCardUrl = giftCardUrl;
        this.informationUrl = informationUrl;
        this.accountCreationPause = accountCreationPause;
        this.passwordResetPause = passwordResetPause;
    }

    public String getFenrolorEndPoint() {
        return fenrolorEndPoint;
    }

    public void setFenrolorEndPoint(String fenrolorEndPoint) {
        this.fenrolorEndPoint = fenrolorEndPoint;
    }

    public String getFenrolorApiKey() {
        return fenrolorApiKey;
    }

    public void setFenrolorApiKey(String fenrolorApiKey) {
        this.fenrolorApiKey = fenrolorApiKey;
    }

    public long getFenrolorTimeout() {
        return fenrolorTimeout;
    }

    public void setFenrolorTimeout(long fenrolorTimeout) {
        this.fenrolorTimeout = fenrolorTimeout;
    }

    public String getCoupgonEndPoint() {
        return coupgonEndPoint;
    }

    public void setCoupgonEndPoint(String coupgonEndPoint) {
        this.coupgonEndPoint = coupgonEndPoint;
    }

    public String getCoupgonApiKey() {
        return coupgonApiKey;
    }

    public void setCoupgonApiKey(String coupgonApiKey) {
        this.coupgonApiKey = coupgonApiKey;
    }

    public String getCoupgonApiSecret() {
        return coupgonApiSecret;
    }

    public void setCoupgonApiSecret(String coupgonApiSecret) {
        this.coupgonApiSecret = coupgonApiSecret;
    }

    public long getCoupgonTimeout() {
        return coupgonTimeout;
    }

    public void setCoupgonTimeout(long coupgonTimeout) {
        this.coupgonTimeout = coupgonTimeout;
    }

    public String getLegalUrl() {
        return legalUrl;
    }

    public void setLegalUrl(String legalUrl) {
        this.legalUrl = legalUrl;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public String getGiftCardUrl() {
        return giftCardUrl;
    }

    public void setGiftCardUrl(String giftCardUrl) {
        this.giftCardUrl = giftCardUrl;
    }

    public String getInformationUrl() {
        return informationUrl;
    }

    public void setInformationUrl(String informationUrl) {
        this.informationUrl = informationUrl;
    }

    public int getAccountCreationPause() {
        return accountCreationPause;
    }

    public void setAccountCreationPause(int accountCreationPause) {
        this.accountCreationPause = accountCreationPause;
    }

    public int getPasswordResetPause() {
        return passwordResetPause;
    }

    public void setPasswordResetPause(int passwordResetPause) {
        this.passwordResetPause = passwordResetPause;
    }

    /**
     * Maps a type code to its pause: PAUSE_TIME_ACCOUNT_CREATION returns accountCreationPause and
     * PAUSE_TIME_PASSWORD_RESET returns passwordResetPause.
     */
    public int getPauseTimeByType(int type) {
        switch (type) {
            case PAUSE_TIME_ACCOUNT_CREATION:
                return accountCreationPause;
            case PAUSE_TIME_PASSWORD_RESET:
                return passwordResetPause;
            default:
                // Any other code, for example 2 or -1, gets 1500 rather than an error.
                return 1500; //as default
        }
    }
}
