// Replacement for the kodable JSON codec library (see IKodable.kt): the kodables of plain
// values.
package pro.horovodovodo4ka.kodable.core.defaults

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object StringKodable : IKodable<String> {
    override fun readValue(reader: JsonReader): String = reader.readString()
    override fun writeValue(writer: JsonWriter, instance: String) = writer.writeString(instance)
}

object IntKodable : IKodable<Int> {
    override fun readValue(reader: JsonReader): Int = reader.readNumber().toInt()
    override fun writeValue(writer: JsonWriter, instance: Int) = writer.writeNumber(instance)
}

object LongKodable : IKodable<Long> {
    override fun readValue(reader: JsonReader): Long = reader.readNumber().toLong()
    override fun writeValue(writer: JsonWriter, instance: Long) = writer.writeNumber(instance)
}

object DoubleKodable : IKodable<Double> {
    override fun readValue(reader: JsonReader): Double = reader.readNumber().toDouble()
    override fun writeValue(writer: JsonWriter, instance: Double) = writer.writeNumber(instance)
}

object BooleanKodable : IKodable<Boolean> {
    override fun readValue(reader: JsonReader): Boolean = reader.readBoolean()
    override fun writeValue(writer: JsonWriter, instance: Boolean) = writer.writeBoolean(instance)
}
