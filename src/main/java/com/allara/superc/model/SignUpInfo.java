/*
 * Plain holder for form values, with two checks: validatePassword hands the password to
 * Validator.isPassword, and validateConfirmPassword adds that the confirmation matches.
 */
package com.allara.superc.model;

import com.allara.superc.utils.Validator;

/**
 * Credentials typed into the sign-up and change-password forms, which bind to these fields.
 */
public class SignUpInfo {

    /**
     * The sign-up screen also sends this as the username.
     */
    private String email;
    private String password;
    private String confirmPassword;
    // The account-creation screen also asks for these.
    private String name;
    private String lastName;
    private String postalCode;
    /**
     * State of the agreement toggle; the validation methods here ignore it.
     */
    private boolean agreement;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    /**
     * Only the password field is checked; the rules are Validator's.
     */
    public boolean validatePassword() {
        return Validator.isPassword(password);
    }

    /**
     * True when the confirmation repeats a valid password.
     */
    public boolean validateConfirmPassword() {
        // The && evaluates equals only after the password passes, and equals gives false for a
        // null confirmation; e.g. a valid password with a confirmation that differs by one
        // character gives false.
        return validatePassword() && password.equals(confirmPassword);
    }
}
