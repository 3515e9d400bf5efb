/*
 * Adds nothing to ResourceUtil; its static lookups are reachable under this name too.
 */
package com.util;

public class ResourceHelper extends ResourceUtil {
}
