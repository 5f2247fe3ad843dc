/*
 * Defines the package's C2D_MESSAGE permission name as a string constant for use in code.
 */
package com.jallavio.lifequotes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jallavio.lifequotes.permission.C2D_MESSAGE";
    }
}
