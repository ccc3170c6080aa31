/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.quavavo.findadifferent2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quavavo.findadifferent2.permission.C2D_MESSAGE";
    }
}
