/*
 * Declares an empty final class with no fields, methods or state.
 */
package alvirix.module.common.utils;

public final class PlaceholderUtilJ {
}
