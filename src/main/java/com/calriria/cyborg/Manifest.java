/*
 * Holds the app's custom permission names as string constants, so other code can refer to each one
 * by field rather than by repeating the literal text.
 */
package com.calriria.cyborg;

/**
 * Manifest for com.calriria.cyborg
 */
public final class Manifest {

    /**
     * Every constant here is the package name, then ".permission.", then the field's own name; for
     * example, PUSH_PROVIDER holds com.calriria.cyborg.permission.PUSH_PROVIDER.
     */
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.calriria.cyborg.permission.JPUSH_MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE="com.calriria.cyborg.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG="com.calriria.cyborg.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String PUSH_PROVIDER="com.calriria.cyborg.permission.PUSH_PROVIDER";
        public static final java.lang.String PUSH_WRITE_PROVIDER="com.calriria.cyborg.permission.PUSH_WRITE_PROVIDER";
    }
}
