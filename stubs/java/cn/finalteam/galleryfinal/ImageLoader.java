// Stand-in for GalleryFinal's ImageLoader (cn.finalteam, not served by any registry): the type of the image
// loader a caller may keep; the stand-in picker lists files by name and loads no thumbnails.
package cn.finalteam.galleryfinal;

/**
 * Declares no methods here, unlike GalleryFinal's ImageLoader, which declares displayImage and
 * clearMemoryCache.
 */
public interface ImageLoader {
}
