/*
 * Immutable pair of a library name and a version string, with value-based equality, hashing and a
 * readable toString.
 */
package app.compat;

import text.StringBuilderFactory;

import java.util.Objects;

public final class LibraryVersion {
    public final String version;
    public final String libraryName;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Version is required while libraryName may be null, which is why equals compares names
        // with Objects.equals but versions with equals directly.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return Objects.equals(this.libraryName, that.libraryName) && this.version.equals(that.version);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int h = Objects.hashCode(this.libraryName);
        // Multiplication binds tighter than XOR; with a null name h is 0, and 1000003 * 1000003
        // overflows to -721379959 before the version hash is XORed in.
        return (h ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderFactory.build(new StringBuilder("LibraryVersion{libraryName=").append(this.libraryName).append(", version="), this.version, "}");
    }
}
