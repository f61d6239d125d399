// Stand-in for toolsfinal's FilenameUtils (cn.finalteam, not served by any registry): file name helpers.
package cn.finalteam.toolsfinal.io;

public class FilenameUtils {

    /** The text after the last dot of the file name, or "" when it has none. */
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > filename.lastIndexOf('/') ? filename.substring(dot + 1) : "";
    }
}
