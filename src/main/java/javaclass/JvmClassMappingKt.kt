/*
 * Extension properties for converting between Kotlin KClass and Java Class objects. javaObjectType
 * maps primitive classes to their boxed wrapper classes by JVM name.
 */
package javaclass

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Relies on every receiver being a ClassBasedDeclarationContainer; the cast fails otherwise.
 */
public inline val <T : Any> KClass<T>.java: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

internal inline val <T : Any> Class<T>.kotlin: KClass<T>
    get() = Reflection.getOrCreateKotlinClass(this) as KClass<T>

internal inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        if (!java.isPrimitive) return java
        val name: String = java.name

        // Primitive classes are matched by JVM name: for Int::class, java.name is "int", so
        // java.lang.Integer is returned.
        when (name) {
            "boolean" -> return java.lang.Boolean::class.java as Class<T>
            "char" -> return java.lang.Character::class.java as Class<T>
            "byte" -> return java.lang.Byte::class.java as Class<T>
            "short" -> return java.lang.Short::class.java as Class<T>
            "int" -> return java.lang.Integer::class.java as Class<T>
            "float" -> return java.lang.Float::class.java as Class<T>
            "long" -> return java.lang.Long::class.java as Class<T>
            "double" -> return java.lang.Double::class.java as Class<T>
            "void" -> return java.lang.Void::class.java as Class<T>
        }
        // A primitive name not listed above falls back to the class itself.
        return java as Class<T>
    }
