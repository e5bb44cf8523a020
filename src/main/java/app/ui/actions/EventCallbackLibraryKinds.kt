// The library kinds of EventCallback (kinds 5 to 12: libphonenumber's number ranges,
// kotlinx.serialization descriptor builders), kept verbatim. The real libraries run this code, so
// these branches are not compiled (app/pom.xml's exclude list).

import java.util.Locale

            /**
             * Kind 5 expects a nullable region string as payload and the text to scan as argument,
             * and returns the matched ranges that hold at least five digits.
             */
            5 -> {
                val region = payload as String?
                val text = argument as String
                val util: u6.e_2
                // lazily create the shared phone number util instance
                synchronized(u6.e_2::class.java) {
                    // Checking y under the class lock means only one caller builds the instance;
                    // later callers find it set and skip the build.
                    if (u6.e_2.y == null) {
                        val provider = w6.a_2.e
                        // A null loader throws IllegalArgumentException before y is set, so a
                        // later call attempts the build again.
                        val metadataLoader = provider.b
                            ?: throw IllegalArgumentException("metadataLoader could not be null.")
                        val parser = provider.c
                        val source = provider.a
                        val metadataSource = p6.r_2(metadataLoader, source, y6.a_2())
                        val holder = I2.c_2()
                        holder.T = parser
                        holder.U = metadataSource
                        val instance = u6.e_2(holder, k7.i_2.h())
                        // Taking the same class lock again inside the outer block is reentrant on
                        // the JVM, so it cannot deadlock.
                        synchronized(u6.e_2::class.java) {
                            u6.e_2.y = instance
                        }
                    }
                    // Read while still holding the lock, so every caller gets the single stored
                    // instance.
                    util = u6.e_2.y
                }
                // A null payload falls back to the device locale's country.
                val regionCode = region ?: Locale.getDefault().country
                val ranges = ArrayList<O9.c_2>()
                val matcher = u6.d_2(util, text, regionCode)
                while (matcher.hasNext()) {
                    // next() yields an untyped value, so it is cast; match.a serves as the start
                    // offset and the length of match.b as the span.
                    val match = matcher.next() as u6.b_2
                    var position = match.a
                    // end is exclusive. A match at 4 with matched text "555-1234" (8 chars) gives
                    // the range 4 to 12.
                    val end = match.b.length + match.a
                    val range = O9.c_2(position, end)
                    // keep only matches that contain at least five digits
                    var digits = 0
                    var hasEnoughDigits = false
                    while (position < range.b) {
                        // Because && short-circuits, ++digits runs only on digit characters. The
                        // scan stops at the fifth digit, so "12-34" has four digits and is
                        // dropped.
                        if (Character.isDigit(text[position]) && ++digits >= 5) {
                            hasEnoughDigits = true
                            break
                        }
                        position++
                    }
                    if (hasEnoughDigits) {
                        ranges.add(range)
                    }
                }
                // The result is empty when nothing matches or no match has five digits.
                ranges
            }

            // The argument is ignored and the payload is returned as is.
            6 -> payload as P0.H_2

            /**
             * Kind 7 only sets builder.b to an empty list and returns Unit; kind 10 does exactly
             * the same.
             */
            7 -> {
                val builder = argument as h8.a_2
                builder.b = emptyList()
                Unit
            }

            8 -> {
                val builder = argument as h8.a_2
                // The two calls run in this order, "type" then "value"; the value name embeds the
                // payload class's simple name, so a class Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                h8.a_2.a(builder, "type", j8.i0_2.b)
                h8.a_2.a(
                    builder,
                    "value",
                    android.support.v4.media.session.m_2.r(
                        "kotlinx.serialization.Polymorphic<" + (payload as f8.e_2).a.simpleName + ">",
                        h8.i_2.h,
                        arrayOf<h8.g>()
                    )
                )
                builder.b = emptyList()
                Unit
            }

            9 -> {
                // The argument must be an Int and the payload an h8.h_2, or the cast throws
                // ClassCastException. If f[2] is "id" and g[2].b() returns "kotlin.String", the
                // result is "id: kotlin.String".
                val index = argument as Int
                val descriptor = payload as h8.h_2
                // f and g are read at the same index, so index must be in range for both.
                descriptor.f[index] + ": " + descriptor.g[index].b()
            }

            10 -> {
                val builder = argument as h8.a_2
                builder.b = emptyList()
                Unit
            }

            11 -> {
                val index = argument as Int
                val descriptor = payload as j8.W_2
                // Same "name: text" shape as kind 9, but the text comes from calling
                // descriptor.h(index) rather than from an indexed field.
                descriptor.e[index] + ": " + descriptor.h(index).b()
            }

            else -> {
                // Any kind above 11 or below 0 lands here.
                val builder = argument as h8.a_2
                // A payload that is not a j8.j0_2 throws ClassCastException here, before any
                // element is added.
                val triple = payload as j8.j0_2
                // Elements are added in the fixed order first, second, third, each from the
                // matching part of the payload.
                h8.a_2.a(builder, "first", triple.a.descriptor)
                h8.a_2.a(builder, "second", triple.b.descriptor)
                h8.a_2.a(builder, "third", triple.c.descriptor)
                Unit
            }
