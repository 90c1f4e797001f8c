package com.smarthome.player.utils;

import java.io.File;

/**
 * Files of the player (recorded voice messages).
 */
public class FileUtil {

    /** A file of that name is in the directory. */
    public static boolean isHasFile(String dirPath, String fileName) {
        if (dirPath == null || fileName == null) {
            return false;
        }
        // isFile(): a directory of that name gives false.
        return new File(dirPath, fileName).isFile();
    }
}
