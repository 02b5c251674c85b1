// Stand-ins for the request-log writer, under the shrunk names the app uses.
package F1

import android.util.JsonWriter

/** Something that writes itself as JSON. */
interface h {
    fun d(jsonWriter: JsonWriter?)
}

object i {
    /** Writes [headers] as the object "headers"; nothing for null. */
    @JvmStatic
    fun e(writer: JsonWriter, headers: Map<*, *>?) {
        if (headers == null) return
        writer.name("headers").beginObject()
        for ((name, value) in headers) {
            writer.name(name.toString()).value(value?.toString())
        }
        writer.endObject()
    }
}
