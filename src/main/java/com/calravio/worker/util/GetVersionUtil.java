/*
 * Empty utility class that declares no fields or methods at all.
 */
package com.calravio.worker.util;

public class GetVersionUtil {
}
