/*
 * The int is the tapped row's position; there are no lifecycle callbacks.
 */
package com.cytenor.anterroom.contacts.Listener;

/**
 * Told the position of the row whose add button was tapped.
 */
public interface SelectAddMemberListener {
    void SelectAddMemberListener(int position);
}
