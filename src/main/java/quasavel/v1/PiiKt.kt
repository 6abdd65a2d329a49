/*
 * Kotlin builder helpers for the Pii protobuf message: Pii runs a block on a DSL wrapped around a
 * new builder, and copy does the same starting from an existing message's values.
 */
package quasavel.v1

/**
 * A type-safe [quasavel.v1.PiiOuterClass.Pii] DSL (domain-specific language) wrapper.
 */
@kotlin.jvm.JvmName("_initializepii")
public inline fun Pii(block: quasavel.v1.PiiKt.Dsl.() -> kotlin.Unit): quasavel.v1.PiiOuterClass.Pii =
  quasavel.v1.PiiKt.Dsl._create(quasavel.v1.PiiOuterClass.Pii.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun quasavel.v1.PiiOuterClass.Pii.copy(block: quasavel.v1.PiiKt.Dsl.() -> kotlin.Unit): quasavel.v1.PiiOuterClass.Pii =
  quasavel.v1.PiiKt.Dsl._create(this.toBuilder()).apply { block() }._build()
