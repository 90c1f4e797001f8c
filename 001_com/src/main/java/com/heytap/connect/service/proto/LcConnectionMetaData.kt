/*
 * Defines an immutable protobuf message of eleven optional string fields, plus the Wire adapter
 * that turns it into bytes and back. Reading goes through ADAPTER.decode, which collects tagged
 * values into locals and then builds one instance. Writing goes through ADAPTER.encode, which
 * emits fields by tag and then appends the unknown-field bytes unchanged, so tags this class does
 * not know survive a round trip. equals compares unknownFields but hashCode does not, and hashCode
 * caches its result in the inherited hashCode field. With the builder disabled, copy is the way to
 * derive a changed instance.
 */
package com.heytap.connect.service.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException
import kotlin.DeprecationLevel

/**
 * Each property maps to the proto tag in its annotation and is read and written as a string, with
 * null meaning the field is absent. unknownFields holds the raw bytes of any tags other than 1 to
 * 11.
 */
class LcConnectionMetaData(
	@WireField(
		tag = 1,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val messageId: String? = null,
	@WireField(
		tag = 2,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val appPackage: String? = null,
	@WireField(
		tag = 3,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val networkType: String? = null,
	@WireField(
		tag = 4,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val locationX: String? = null,
	@WireField(
		tag = 5,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val locationY: String? = null,
	@WireField(
		tag = 6,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val wifi_ssid: String? = null,
	@WireField(
		tag = 7,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val model: String? = null,
	@WireField(
		tag = 8,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val duid: String? = null,
	@WireField(
		tag = 9,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val ouid: String? = null,
	@WireField(
		tag = 10,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val ext: String? = null,
	@WireField(
		tag = 11,
		adapter = "com.squareup.wire.ProtoAdapter#STRING",
	)
	val serverName: String? = null,
	unknownFields: ByteString = ByteString.EMPTY,
) : Message<LcConnectionMetaData, Nothing>(ADAPTER, unknownFields) {
	/**
	 * Any argument left out keeps this instance's value, so copy(ext = "x") changes only ext. The
	 * adapter's redact relies on this to clear only unknownFields.
	 */
	fun copy(
		messageId: String? = this.messageId,
		appPackage: String? = this.appPackage,
		networkType: String? = this.networkType,
		locationX: String? = this.locationX,
		locationY: String? = this.locationY,
		wifi_ssid: String? = this.wifi_ssid,
		model: String? = this.model,
		duid: String? = this.duid,
		ouid: String? = this.ouid,
		ext: String? = this.ext,
		serverName: String? = this.serverName,
		unknownFields: ByteString = this.unknownFields,
	): LcConnectionMetaData = LcConnectionMetaData(messageId, appPackage, networkType, locationX,
	    locationY, wifi_ssid, model, duid, ouid, ext, serverName, unknownFields)

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is LcConnectionMetaData) return false
		// Two messages with identical known fields are still unequal if their retained unknown
		// bytes differ.
		if (unknownFields != other.unknownFields) return false
		if (messageId != other.messageId) return false
		if (appPackage != other.appPackage) return false
		if (networkType != other.networkType) return false
		if (locationX != other.locationX) return false
		if (locationY != other.locationY) return false
		if (wifi_ssid != other.wifi_ssid) return false
		if (model != other.model) return false
		if (duid != other.duid) return false
		if (ouid != other.ouid) return false
		if (ext != other.ext) return false
		if (serverName != other.serverName) return false
		return true
	}

	override fun hashCode(): Int {
		// Zero marks "not yet computed", so a field set whose hash really works out to 0 is
		// recomputed on every call, though the answer stays the same.
		var result = hashCode
		if (result == 0) {
			// unknownFields are not part of the hash
			result = messageId?.hashCode() ?: 0
			// With only messageId set, each later null field adds 0, so the result is
			// messageId.hashCode() times 37 to the tenth power, wrapping on Int overflow.
			result = result * 37 + (appPackage?.hashCode() ?: 0)
			result = result * 37 + (networkType?.hashCode() ?: 0)
			result = result * 37 + (locationX?.hashCode() ?: 0)
			result = result * 37 + (locationY?.hashCode() ?: 0)
			result = result * 37 + (wifi_ssid?.hashCode() ?: 0)
			result = result * 37 + (model?.hashCode() ?: 0)
			result = result * 37 + (duid?.hashCode() ?: 0)
			result = result * 37 + (ouid?.hashCode() ?: 0)
			result = result * 37 + (ext?.hashCode() ?: 0)
			result = result * 37 + (serverName?.hashCode() ?: 0)
			hashCode = result
		}
		return result
	}

	override fun toString(): String {
		// Null fields are left out and values are printed unescaped. With only model = "X" and ext
		// = "y" the result is LcConnectionMetaData{model=X, ext=y}, and with every field null it
		// is LcConnectionMetaData{}.
		val result = mutableListOf<String>()
		if (messageId != null) result += """messageId=$messageId"""
		if (appPackage != null) result += """appPackage=$appPackage"""
		if (networkType != null) result += """networkType=$networkType"""
		if (locationX != null) result += """locationX=$locationX"""
		if (locationY != null) result += """locationY=$locationY"""
		if (wifi_ssid != null) result += """wifi_ssid=$wifi_ssid"""
		if (model != null) result += """model=$model"""
		if (duid != null) result += """duid=$duid"""
		if (ouid != null) result += """ouid=$ouid"""
		if (ext != null) result += """ext=$ext"""
		if (serverName != null) result += """serverName=$serverName"""
		return result.joinToString(prefix = "LcConnectionMetaData{", separator = ", ", postfix = "}")
	}

	@Deprecated(
		message = "Shouldn't be used in Kotlin",
		level = DeprecationLevel.HIDDEN,
	)
	/**
	 * Hidden from Kotlin callers, and any caller that reaches it gets an AssertionError, so copy
	 * is the supported way to modify.
	 */
	override fun newBuilder(): Nothing = throw AssertionError()

	companion object {
		// Passed to the Message superclass constructor above, and exposed as a static field to
		// Java through @JvmField.
		@JvmField
		val ADAPTER: ProtoAdapter<LcConnectionMetaData> = object :
				ProtoAdapter<LcConnectionMetaData>(
			FieldEncoding.LENGTH_DELIMITED,
			LcConnectionMetaData::class,
		) {
			// Must agree byte for byte with encode, since writers use it to size the length
			// prefix, and a null field adds 0. For example, messageId = "abc" adds 5: one tag
			// byte, one length byte and three data bytes.
			override fun encodedSize(`value`: LcConnectionMetaData): Int {
				var size = value.unknownFields.size
				size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.messageId)
				size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.appPackage)
				size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.networkType)
				size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.locationX)
				size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.locationY)
				size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.wifi_ssid)
				size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.model)
				size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.duid)
				size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.ouid)
				size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.ext)
				size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.serverName)
				return size
			}

			@Throws(IOException::class)
			override fun encode(writer: ProtoWriter, `value`: LcConnectionMetaData) {
				// Known fields are written in tag order 1 to 11, with the unknown bytes after
				// them, so a decode and encode round trip keeps unrecognised data.
				ProtoAdapter.STRING.encodeWithTag(writer, 1, value.messageId)
				ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appPackage)
				ProtoAdapter.STRING.encodeWithTag(writer, 3, value.networkType)
				ProtoAdapter.STRING.encodeWithTag(writer, 4, value.locationX)
				ProtoAdapter.STRING.encodeWithTag(writer, 5, value.locationY)
				ProtoAdapter.STRING.encodeWithTag(writer, 6, value.wifi_ssid)
				ProtoAdapter.STRING.encodeWithTag(writer, 7, value.model)
				ProtoAdapter.STRING.encodeWithTag(writer, 8, value.duid)
				ProtoAdapter.STRING.encodeWithTag(writer, 9, value.ouid)
				ProtoAdapter.STRING.encodeWithTag(writer, 10, value.ext)
				ProtoAdapter.STRING.encodeWithTag(writer, 11, value.serverName)
				writer.writeBytes(value.unknownFields)
			}

			@Throws(IOException::class)
			override fun decode(reader: ProtoReader): LcConnectionMetaData {
				var messageId: String? = null
				var appPackage: String? = null
				var networkType: String? = null
				var locationX: String? = null
				var locationY: String? = null
				var wifi_ssid: String? = null
				var model: String? = null
				var duid: String? = null
				var ouid: String? = null
				var ext: String? = null
				var serverName: String? = null
				// forEachTag runs the block once per field until the message ends and returns the
				// bytes gathered by readUnknownField. If a tag repeats, the later value overwrites
				// the earlier one.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> messageId = ProtoAdapter.STRING.decode(reader)
						2 -> appPackage = ProtoAdapter.STRING.decode(reader)
						3 -> networkType = ProtoAdapter.STRING.decode(reader)
						4 -> locationX = ProtoAdapter.STRING.decode(reader)
						5 -> locationY = ProtoAdapter.STRING.decode(reader)
						6 -> wifi_ssid = ProtoAdapter.STRING.decode(reader)
						7 -> model = ProtoAdapter.STRING.decode(reader)
						8 -> duid = ProtoAdapter.STRING.decode(reader)
						9 -> ouid = ProtoAdapter.STRING.decode(reader)
						10 -> ext = ProtoAdapter.STRING.decode(reader)
						11 -> serverName = ProtoAdapter.STRING.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return LcConnectionMetaData(
					messageId = messageId,
					appPackage = appPackage,
					networkType = networkType,
					locationX = locationX,
					locationY = locationY,
					wifi_ssid = wifi_ssid,
					model = model,
					duid = duid,
					ouid = ouid,
					ext = ext,
					serverName = serverName,
					unknownFields = unknownFields
				)
			}

			// No field here is marked as redacted, so every known value, location and identifiers
			// included, is kept. Only the unknown bytes are dropped.
			override fun redact(`value`: LcConnectionMetaData): LcConnectionMetaData = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}
	}
}
