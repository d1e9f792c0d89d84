package com.allara.superc.model.dto;

/**
 * The data transfer object for profile details for user.
 */
public class ProfileDTO {

    public String clientCode;

    public String email;

    /**
     * Text form of a boolean, for example "true"; read back with Boolean.parseBoolean.
     */
    public String legalAccept;

    public String name;

    public boolean optinEreceipt;

    public String postalCode;

    public String surname;
}
