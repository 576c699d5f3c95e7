/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.ixlefen.pics.sticker.pstr;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.ixlefen.pics.sticker.pstr.permission.C2D_MESSAGE";
    }
}
