/*
 * Builds a version string from a fixed set of LibraryVersion entries, formatted once at
 * construction, plus whatever entries the registry's target set holds when getVersionString is
 * called.
 */
package app.compat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionInfo {
    public final String libraries;
    public final ContextAdapter registry;

    public VersionInfo(Set libraries, ContextAdapter registry) {
        this.libraries = formatLibraries(libraries);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version with single spaces in the set's iteration order: a/1 and b/2
     * give "a/1 b/2", and an empty set gives "". Every element must be a LibraryVersion.
     */
    public static String formatLibraries(Set libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraries.iterator();

        while(iterator.hasNext()) {
            LibraryVersion library = iterator.next();
            sb.append(library.libraryName);
            sb.append('/');
            sb.append(library.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getVersionString() {
        ContextAdapter registry = this.registry;
        Set registered;
        synchronized ((HashSet) registry.target) {
            registered = Collections.unmodifiableSet((HashSet) registry.target);
        }
        // With an empty registry set the stored string is returned alone, so no trailing space is
        // added.
        if (registered.isEmpty()) {
            return this.libraries;
        }
        Set current;
        synchronized ((HashSet) registry.target) {
            current = Collections.unmodifiableSet((HashSet) registry.target);
        }
        return this.libraries + ' ' + formatLibraries(current);
    }
}
