/*
 * Declares an empty final class; it holds no fields or methods.
 */
package alvirix.module.common.utils;

public final class PlaceholderUtilK {
}
