/*
 * Declares an empty final class with no members or state.
 */
package alvirix.module.common.utils;

public final class PlaceholderUtilL {
}
