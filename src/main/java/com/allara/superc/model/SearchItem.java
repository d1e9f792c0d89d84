/*
 * Declares the text shown for a search entry and the term that is searched with it.
 */
package com.allara.superc.model;

public interface SearchItem {
    String getDisplayValue();

    String getSearchTerm();
}
