package com.cytenor.anterroom.communicate.Presenter;

/**
 * Helper of a live session; EnterLivePresenter keeps a field of this type.
 */
public class LivePresenter {
}
