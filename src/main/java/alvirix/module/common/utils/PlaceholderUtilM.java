/*
 * Declares an empty final class; no fields, methods or state.
 */
package alvirix.module.common.utils;

public final class PlaceholderUtilM {
}
