package com.sylavio.shinvatar.util;

/**
 * An item bought through the legacy in-app billing helper (IabHelper); MainActivity only receives it.
 */
public class Purchase {
}
