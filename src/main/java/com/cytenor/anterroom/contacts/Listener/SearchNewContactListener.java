/*
 * Has its own start and finish calls rather than extending BaseListener. onSearchSuccess takes a
 * raw ArrayList whose element type depends on what was searched.
 */
package com.cytenor.anterroom.contacts.Listener;

import com.cytenor.anterroom.common.listener.OnListener;

import java.util.ArrayList;

/**
 * A search for new contacts: onSearchStart, then onSuccess and onSearchSuccess with the users,
 * companies or projects found (or onError), and onSearchFinish last.
 */
public interface SearchNewContactListener extends OnListener {
    void onSearchStart();

    void onSearchSuccess(ArrayList list);

    void onSearchFinish();
}
