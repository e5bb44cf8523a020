/*
 * Abstract checked exception base that declares no members of its own.
 */
package com.cloudinary.android;

public abstract class h_2 extends Exception {
}
