/*
 * Pairs a coupon id with an expiry date string and compares by id alone.
 */
package com.allara.superc.model;

import java.util.Objects;

public class ClippedCoupon {
    private long id;
    private String expiryDate;

    public ClippedCoupon(long id, String expiryDate) {
        this.id = id;
        this.expiryDate = expiryDate;
    }

    public ClippedCoupon() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            result = true;
        } else if (obj != null) {
            long otherId = -1;
            if (obj instanceof ClippedCoupon) {
                otherId = ((ClippedCoupon) obj).getId();
            } else if (obj instanceof Coupon) {
                otherId = ((Coupon) obj).getId();
            } else {
                return result;
            }

            result = this.id == otherId;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching how equals compares two ClippedCoupon objects.
        return Objects.hash(id);
    }
}
