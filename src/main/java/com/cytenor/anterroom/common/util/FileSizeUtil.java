/*
 * Adds up the bytes of a file, or of every file under a folder recursively, and divides the total
 * by the chosen unit.
 */
package com.cytenor.anterroom.common.util;

import java.io.File;

/**
 * Sizes of files and folders.
 */
public class FileSizeUtil {
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * The size of the file, or of everything in the folder, at path: in bytes (sizeType 1), KB (2),
     * MB (3) or GB (4).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = size(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / 1048576.0;
            case SIZETYPE_GB:
                return size / 1073741824.0;
            // Any sizeType other than 2, 3 or 4 returns plain bytes, 1 included; for example,
            // 3,145,728 bytes with sizeType 3 gives 3.0.
            default:
                return size;
        }
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a path that is neither a file nor a readable folder, such as a
        // missing path, so that path counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }
}
