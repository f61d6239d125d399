/*
 * Extends BaseListener with one callback that passes a boolean saying whether the button should be
 * shown.
 */
package com.cytenor.anterroom.contacts.Listener;

public interface GetCompanyDefaultButtonStateListener extends BaseListener {
    void getCompanyDefaultButtonState(boolean isShow);
}
