/*
 * Extends BaseListener with one no-argument callback that signals the member was added.
 */
package com.cytenor.anterroom.contacts.Listener;

public interface OnAddProjectMemberOfAdminListener extends BaseListener{
    void addProjectMemberOfAdminSuccess();
}
