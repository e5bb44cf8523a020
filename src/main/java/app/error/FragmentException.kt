/*
 * A runtime exception that carries the q_2 value it concerns alongside its message.
 */
package app.error

import O1.q_2

class FragmentException(
    val fragment: q_2,
    message: String?
) : RuntimeException(message)
