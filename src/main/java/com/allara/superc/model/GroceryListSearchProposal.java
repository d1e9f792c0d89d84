/*
 * A search suggestion whose search term and displayed value are the same string, chosen by
 * StringExtUtils.chooseByLocale from the English and French descriptions.
 */
package com.allara.superc.model;

import com.allara.superc.utils.StringExtUtils;

public class GroceryListSearchProposal implements SearchItem{

    private long customerCategoryId;

    private String descriptionEn;
    private String descriptionFr;
    private long productFamilyId;

    @Override
    public String getSearchTerm() {
        return StringExtUtils.chooseByLocale(descriptionEn, descriptionFr);
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getDescriptionFr() {
        return descriptionFr;
    }

    @Override
    public String getDisplayValue() {
        return getSearchTerm();
    }
}
