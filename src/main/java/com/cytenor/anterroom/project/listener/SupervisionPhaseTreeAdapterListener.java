/*
 * SupervisionPhaseTreeAdapter reports the list position of the clicked row through one of these
 * two methods.
 */
package com.cytenor.anterroom.project.listener;

/**
 * Clicks on a row of the supervision phase tree: the row itself, or its phase name.
 */
public interface SupervisionPhaseTreeAdapterListener {
    void onSupervisionPhaseTreeAdapterListener(int postion);
    void onSupervisionPhaseNameListener(int postion);
}
