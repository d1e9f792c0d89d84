/*
 * Describes a flyer whose validity dates are stored as strings and parsed through DateUtils on
 * each getter call. compareTo orders flyers by validFrom with the newest first and puts flyers
 * whose start date parses to null last.
 */
package com.allara.superc.model;

import android.support.annotation.NonNull;

import com.allara.superc.utils.DateUtils;

import java.util.Date;

public class Flyer implements Comparable<Flyer> {

    private int id;
    private String name;
    private String validFrom;
    private String validTo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getValidFrom() {
        return DateUtils.parseDate(validFrom);
    }

    public Date getValidTo() {
        return DateUtils.parseDate(validTo);
    }

    @Override
    public int compareTo(@NonNull Flyer o) {
        if (getValidFrom() == null && o.getValidFrom() == null)
            return 0;
        if (getValidFrom() == null)
            return 1;
        if (o.getValidFrom() == null)
            return -1;

        // The operands are reversed to get descending order.
        return o.getValidFrom().compareTo(getValidFrom());
    }
}
