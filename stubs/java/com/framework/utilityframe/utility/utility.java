package com.framework.utilityframe.utility;

/** Stand-in for the outside utility library: only the member this app calls. */
public class utility {
    /** True when both are non-null and equal ignoring case. */
    public static boolean stringCompareIgnoreCase(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }
}
