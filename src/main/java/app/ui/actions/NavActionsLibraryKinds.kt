// The library kinds of NavActions (kinds 14 and 15: kotlinx.serialization's enum descriptor and
// JSON names map), kept verbatim. The real library runs this code, so these branches are not
// compiled (app/pom.xml's exclude list).

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import java.util.Locale

        14 -> {
            val entries = (secondary as EnumSerializer<*>).values
            // Elements are added in enum declaration order, so element index i matches the entry's
            // ordinal.
            val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(primary as String, entries.size)
            for (entry in entries) descriptor.addElement(entry.name, false)
            descriptor
        }
        15 -> {
            // maps the JSON names of each element (lowercased for case-insensitive enums) to its index
            val r = mutableMapOf<String, Int>()
            val json = secondary as Json
            val descriptor = primary as SerialDescriptor
            // Lowercasing applies only to enum descriptors when the Json instance decodes enums
            // case-insensitively.
            val lowercase = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == SerialKind.ENUM
            l8.m_2.p(descriptor, json)
            for (i in 0 until descriptor.elementsCount) {
                val jsonNames: JsonNames? = A7.o_2.J0(descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>())
                jsonNames?.names?.forEach { n ->
                    val w: String = if (lowercase) n.lowercase(Locale.ROOT) else n
                    l8.m_2.g(r, descriptor, w, i)
                }
                // The element's own name is added only in lowercase mode. Otherwise only its
                // JsonNames aliases are mapped. With case-insensitive decoding, element "Active"
                // at index 2 adds "active" to 2.
                val g: String? = if (lowercase) descriptor.getElementName(i).lowercase(Locale.ROOT) else null
                if (g != null) l8.m_2.g(r, descriptor, g, i)
            }
            // An empty result is returned as emptyMap rather than the mutable map.
