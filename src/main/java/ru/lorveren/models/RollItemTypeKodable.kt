/*
 * Converts a RollItemType to and from a JSON string that holds the constant's name.
 */
package ru.lorveren.models

import pro.horovodovodo4ka.kodable.core.IKodable
import pro.horovodovodo4ka.kodable.core.json.JsonReader
import pro.horovodovodo4ka.kodable.core.json.JsonWriter

object RollItemTypeKodable: IKodable<RollItemType>{

    /**
     * valueOf throws IllegalArgumentException when the string matches no constant name exactly,
     * including when only the case differs.
     */
    override fun readValue(reader: JsonReader): RollItemType = RollItemType.valueOf(reader.readString())

    override fun writeValue(writer: JsonWriter, instance: RollItemType) {
        writer.writeString(instance.name)
    }

}
