package com.eltevio.management.dataconversion

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

/**
 * JSON text and objects, both ways, through Jackson with the Kotlin module. Unknown fields in
 * the input are ignored.
 */
class JsonConverter {

    private val mapper: ObjectMapper = MAPPER

    fun <T> convertToDto(json: String, clazz: Class<T>): T = mapper.readValue(json, clazz)

    fun <T> convertToDtoArray(json: String, typeReference: TypeReference<ArrayList<T>>): ArrayList<T> =
        mapper.readValue(json, typeReference)

    @Throws(IOException::class)
    fun convertToStr(obj: Any): String = mapper.writeValueAsString(obj)

    fun convertArrayToStr(list: ArrayList<*>): String = mapper.writeValueAsString(list)

    fun convertToBytes(obj: Any): ByteArray = mapper.writeValueAsBytes(obj)

    companion object {
        // ObjectMapper is thread-safe once configured, so one instance serves every converter.
        private val MAPPER: ObjectMapper = jacksonObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
