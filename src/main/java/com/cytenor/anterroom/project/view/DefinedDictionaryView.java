/*
 * Callbacks a screen implements to learn that a dictionary was created and to receive the list of
 * defined dictionaries.
 */
package com.cytenor.anterroom.project.view;

import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.view.BaseView;

import java.util.ArrayList;

public interface DefinedDictionaryView extends BaseView {
    void createDictionaryOnSuccess();

    void getDefinedDictionaryOnSuccess(ArrayList<Dictionary> dictionaries);
}
