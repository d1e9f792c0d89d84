/*
 * Holds one coupon as received from the server, with each text in separate English and French
 * fields; ModelMapperImpl joins each En/Fr pair into one LocalizeString and copies the remaining
 * fields to a Coupon.
 */
package com.allara.superc.model.dto;

/**
 * The data transfer object for coupon response.
 */
public class CouponDTO {

    public String id;

    public boolean burned;

    public String description1En;

    public String description1Fr;

    public String description2En;

    public String description2Fr;

    public String imageNameEn;

    public String imageNameFr;

    public String modalityTextEn;

    public String modalityTextFr;

    public String offerLegalEn;

    public String offerLegalFr;

    public String moneyEn;

    public String moneyFr;

    public String shortDescriptionEn;

    public String shortDescriptionFr;

    /**
     * An int amount in cents, copied to the model unchanged.
     */
    public int valueInCents;

    public String lastUsedDate;

    public String templateCode;

    public String validityEnd;

    public String validityStart;

    public String xcCommerceCouponId;

    public boolean couponWithClipLimit;

    public boolean limitReached;
}
