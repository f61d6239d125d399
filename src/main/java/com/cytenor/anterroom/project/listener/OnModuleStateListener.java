/*
 * ProjectModuleListFragment implements this: it sends the read mark to the server and, when the
 * local cache is on, to its subclass's cache.
 */
package com.cytenor.anterroom.project.listener;

import com.cytenor.anterroom.common.data.project.BaseProjectModuleInfo;

/**
 * Asks the host to record that a module was read (or opened from a link).
 */
public interface OnModuleStateListener {
    void OnModuleStateModifyListener(BaseProjectModuleInfo baseProjectModuleInfo, boolean isLink);
}
