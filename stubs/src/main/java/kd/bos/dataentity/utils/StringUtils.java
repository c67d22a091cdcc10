/*
 * Stand-in for the platform's StringUtils: the string helpers of commons-lang3.
 */
package kd.bos.dataentity.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
