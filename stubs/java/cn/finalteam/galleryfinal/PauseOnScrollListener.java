// Stand-in for GalleryFinal's PauseOnScrollListener (cn.finalteam, not served by any registry): the type of
// the scroll listener a caller may keep; the stand-in picker loads no thumbnails to pause.
package cn.finalteam.galleryfinal;

/**
 * Has no members here, unlike GalleryFinal's, which implements AbsListView.OnScrollListener with
 * pause and resume hooks.
 */
public abstract class PauseOnScrollListener {
}
