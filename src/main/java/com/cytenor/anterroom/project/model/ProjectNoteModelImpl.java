/*
 * Reuses every module call of ProjectSupervisionModelImpl, parsing replies into ProjectNoteInfo
 * and reporting deletes with source type 6.
 */
package com.cytenor.anterroom.project.model;

import com.cytenor.anterroom.common.data.project.ProjectNoteInfo;

/**
 * A project's notes (source type 6): the module calls named "Note".
 */
public class ProjectNoteModelImpl extends ProjectSupervisionModelImpl {
    public ProjectNoteModelImpl() {
        super("Note", 6, ProjectNoteInfo.class);
    }
}
