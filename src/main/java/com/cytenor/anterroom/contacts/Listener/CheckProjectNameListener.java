/*
 * Extends BaseListener with one success callback reporting whether the project name already
 * exists.
 */
package com.cytenor.anterroom.contacts.Listener;

public interface CheckProjectNameListener extends BaseListener {
    void checkProjectNameOnSuccess(boolean isExist);
}
