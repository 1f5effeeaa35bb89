package alvirix.module.common.utils

/**
 * A non-fatal report whose stack trace is the one given frame, so a crash report points at the code
 * that raised it rather than at the reporting call.
 */
class CustomLogException(
    message: String,
    declaringClass: String,
    methodName: String,
    fileName: String,
    lineNumber: Int
) : Exception(message) {
    init {
        stackTrace = arrayOf(StackTraceElement(declaringClass, methodName, fileName, lineNumber))
    }
}
