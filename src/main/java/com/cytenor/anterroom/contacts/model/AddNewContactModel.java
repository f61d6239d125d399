/*
 * Three searches, each taking a condition string and reporting to a SearchNewContactListener
 * rather than returning a value.
 */
package com.cytenor.anterroom.contacts.model;

import com.cytenor.anterroom.contacts.Listener.SearchNewContactListener;

/**
 * Searches users, companies and projects to add as contacts.
 */
public interface AddNewContactModel {
    void getUserInfoByConditions(String conditions, SearchNewContactListener listener);

    void getCompaniesByConditions(String conditions, SearchNewContactListener listener);

    void getProjectsByConditions(String conditions, SearchNewContactListener listener);
}
