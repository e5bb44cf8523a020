/*
 * An empty final class with no fields or methods.
 */
package com.cloudinary.android;

public final class a_2 {
}
