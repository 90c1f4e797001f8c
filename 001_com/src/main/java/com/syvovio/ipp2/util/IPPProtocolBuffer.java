/*
 * Serializes values to a little-endian byte list and parses them back. The put methods append to
 * bufferList, while the get methods read at the shared cursor bufferIndex and advance it, so
 * values must be read in the same order and with the same types they were written. A list is
 * written as a 4-byte int count followed by its elements, and a string as a 4-byte byte length
 * followed by its bytes. The buffer also has a text form in which each byte becomes two letters,
 * 65 plus each nibble with the high nibble first. resetParse or setBufferIndex moves the cursor to
 * re-read.
 */
package com.syvovio.ipp2.util;

import java.util.ArrayList;
import java.util.List;

/** 
 * IPP通信协议缓冲类
 * 
 * 为兼容IPP通信协议, 需严格规范IPP定义的数据类型与具体语言数据类型映射
 */
public class IPPProtocolBuffer {
	/** IPP协议缓冲区转换为ASCII码形式的基准值 */
	private static final byte IPP_PROTOCOL_BUFFER_TO_ASCII_CHANGE_VAL = 65;
	/** IPP协议缓冲区待解析的指针 */
	private int bufferIndex;
	/** IPP协议缓冲区中的所有数据值 */
	private List<Byte> bufferList;
	
	/**
	 * 构造函数, 用于打包数据
	 */
	public IPPProtocolBuffer() {
		// An empty list and a cursor at 0, ready for the put methods.
		bufferIndex = 0;
		bufferList = new ArrayList<Byte>();
	}
	
	/**
	 * 构造函数, 用于解析数据
	 * 
	 * @param buf 待解析的原始数据
	 */
	public IPPProtocolBuffer(byte buf[]) {
		bufferIndex = 0;
		bufferList = new ArrayList<Byte>();
		for(byte value: buf) {
			bufferList.add(value);
		}
	}
		
	/**
	 * 构造函数, 用于解析ASCII码数据
	 * 
	 * @param str 待解析的ASCII码数据
	 */
	public IPPProtocolBuffer(String str) {
		int i; // 循环变量
		int iTmp; // 临时变量
		// getBytes uses the platform default charset; only the letters 'A' to 'Q' pass the checks
		// below.
		byte[] strAscii = str.getBytes(); // 将字符串转换成对应ASCII值
		// ASCII码数据需按两字节分组, so strAscii的长度必须为2的整数倍
		if (strAscii.length % 2 != 0) {
			// An odd length returns before bufferList is assigned, so it stays null; the
			// null-guarded getters and remaining() then give defaults.
			return;
		}
		bufferIndex = 0;
		bufferList = new ArrayList<Byte>();
		byte ch[] = new byte[1];
		// 将转换来的ASCII码数据根据通信协议格式装入缓存
		for(i = 0; i < (strAscii.length/2); i++) {
			byte chHigh = strAscii[2*i+0];
			int chLow = strAscii[2*i+1];
			// Example: the pair "BC" gives 66-65=1 and 67-65=2, so the byte is 0x12. A character
			// outside the range stops decoding and keeps the bytes decoded so far.
			iTmp = chHigh - IPP_PROTOCOL_BUFFER_TO_ASCII_CHANGE_VAL;
			if(iTmp > 16 || iTmp < 0) {
				// ASCII码值不在允许出现的范围内, 则报错
				break;
			}
			chLow -= IPP_PROTOCOL_BUFFER_TO_ASCII_CHANGE_VAL;
			if(chLow > 16 || chLow < 0) {
				// ASCII码值不在允许出现的范围内, 则报错
				break;
			}
			ch[0] = (byte)(chLow | iTmp << 4);
			bufferList.add(ch[0]);
		}				
	}
	
	/**
	 * 将缓存中的所有值按通讯协议转换成ASCII码返回
	 */
	public String getAsciiString() {
		String strResult = "";
		byte chHigh[] = new byte[1];
		byte chLow[] = new byte[1];
		for(Byte value: bufferList) {
			// 进行高低字节分解, 分离出的值都小于16, 则相应字节的ASCII码值都小于84
			chLow[0] = (byte)((value & 15) + IPP_PROTOCOL_BUFFER_TO_ASCII_CHANGE_VAL);				
			chHigh[0] = (byte)(((value >> 4) & 15) + IPP_PROTOCOL_BUFFER_TO_ASCII_CHANGE_VAL);
			// 以ASCII方式储存数据, 高4位储存在前
			strResult += new String(chHigh);
			strResult += new String(chLow);
		}		
		return strResult;
	}
	
	public List<Boolean> getBoolList() {
		// Each list reader takes a 4-byte count, then reads up to that many elements and stops
		// early once no bytes remain; fewer than 4 bytes left gives count 0 and an empty list.
		int iLen = getIntValue();
		List<Boolean> boolList = new ArrayList<Boolean>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			boolList.add(getBoolValue());
		}
		
		return boolList;
	}
	
	public boolean getBoolValue() {
		boolean bValue = false;
		if(bufferList == null) {
			return bValue;
		}
		if(bufferIndex < bufferList.size()) {
			// Any byte other than 1 reads as false; at the end of the buffer false is returned and
			// the cursor stays put.
			bValue = (bufferList.get(bufferIndex) == 1);
			bufferIndex++;
		}
		return bValue;
	}
	
	/**
	 * 将缓存中的所有值按通讯协议转换成原始码返回
	 */
	public byte[] getBuffer() {
		// Copies every byte regardless of the cursor position.
		byte[] buff = new byte[bufferList.size()];
		int i = 0;
		for(Byte value: bufferList) {
			buff[i] = value;
			i++;
		}
		
		return buff;
	}
	
	/**
	 * 获取待解析的位置索引
	 */
	public int getBufferIndex() {
		return bufferIndex;
	}
	
	/**
	 * 获取原始缓冲列表
	 */
	public List<Byte> getBufferList() {
		// Returns the internal list itself, so changes made through it change the buffer.
		return bufferList;
	}
	
	public List<Byte> getByteList() {
		int iLen = getIntValue();
		List<Byte> byteList = new ArrayList<Byte>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			byteList.add(getByteValue());
		}
		
		return byteList;
	}
	
	public byte getByteValue() {
		byte bValue = 0;
		if(bufferList == null) {
			return bValue;
		}
		if(bufferIndex < bufferList.size()) {
			// At the end of the buffer 0 is returned and the cursor does not move.
			bValue = bufferList.get(bufferIndex).byteValue();
			bufferIndex++;
		}
		return bValue;
	}
	
	public List<Double> getDoubleList() {
		int iLen = getIntValue();
		List<Double> doubleList = new ArrayList<Double>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			doubleList.add(getDoubleValue());
		}
		
		return doubleList;
	}
	
	public double getDoubleValue() {
		// Assembles 8 bytes, lowest first, into the double's bit pattern. There is no bounds
		// check, so at least 8 bytes must remain or List.get throws.
		double dValue = Double.longBitsToDouble(
				((long)bufferList.get(bufferIndex+0) & 0x00000000000000FFL) |
				((long)bufferList.get(bufferIndex+1) << 8 & 0x000000000000FF00L) |
				((long)bufferList.get(bufferIndex+2) << 16 & 0x0000000000FF0000L) |
				((long)bufferList.get(bufferIndex+3) << 24 & 0x00000000FF000000L) |
				((long)bufferList.get(bufferIndex+4) << 32 & 0x000000FF00000000L) |
				((long)bufferList.get(bufferIndex+5) << 40 & 0x0000FF0000000000L) |
				((long)bufferList.get(bufferIndex+6) << 48 & 0x00FF000000000000L) |
				((long)bufferList.get(bufferIndex+7) << 56 & 0xFF00000000000000L));
		bufferIndex = bufferIndex+8;
		return dValue;
	}
	
	public List<Float> getFloatList() {
		int iLen = getIntValue();
		List<Float> floatList = new ArrayList<Float>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			floatList.add(getFloatValue());
		}
		
		return floatList;
	}
	
	public float getFloatValue() {
		float fValue = 0.0f;
		// With fewer than 4 bytes left, 0.0 is returned and the cursor does not move.
		if(bufferIndex+3 >= bufferList.size()) {
			return fValue;
		}
		
		// The masks drop the sign extension from Byte unboxing: without them byte 0x80 (-128)
		// would fill every higher bit with ones.
		fValue = Float.intBitsToFloat(
				(bufferList.get(bufferIndex+0) & 0x000000FF) |
				(bufferList.get(bufferIndex+1) << 8 & 0x0000FF00) |
				(bufferList.get(bufferIndex+2) << 16 & 0x00FF0000) |
				(bufferList.get(bufferIndex+3) << 24 & 0xFF000000));
		bufferIndex = bufferIndex+4;
		return fValue;
	}
	
	public List<Integer> getIntList() {
		int iLen = getIntValue();
		List<Integer> intList = new ArrayList<Integer>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			intList.add(getIntValue());
		}
		
		return intList;
	}
	
	public int getIntValue() {
		int iValue = 0;
		if(bufferList == null) {
			return iValue;
		}
		// Fewer than 4 bytes left yields 0 with the cursor unchanged, so the caller cannot tell
		// this apart from a stored 0.
		if(bufferIndex+3 >= bufferList.size()) {
			return iValue;
		}
		// Little-endian: the bytes 0x02 0x01 0x00 0x00 give 258, and four 0xFF bytes give -1.
		iValue = (bufferList.get(bufferIndex+3) & 0x000000FF) << 24 |
				 (bufferList.get(bufferIndex+2) & 0x000000FF) << 16 |
				 (bufferList.get(bufferIndex+1) & 0x000000FF) << 8  |
				 (bufferList.get(bufferIndex+0) & 0x000000FF) << 0;
		
		bufferIndex += 4;
		return iValue;
	}
	
	public List<Long> getLongList() {
		int iLen = getIntValue();
		List<Long> longList = new ArrayList<Long>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			longList.add(getLongValue());
		}
		
		return longList;
	}
	
	public long getLongValue() {
		long lValue;
		// No bounds check here: 8 bytes must remain, or List.get throws.
		lValue = (bufferList.get(bufferIndex+7) & 0x00000000000000FFL) << 56 |
				 (bufferList.get(bufferIndex+6) & 0x00000000000000FFL) << 48 |
				 (bufferList.get(bufferIndex+5) & 0x00000000000000FFL) << 40 |
				 (bufferList.get(bufferIndex+4) & 0x00000000000000FFL) << 32 |
				 (bufferList.get(bufferIndex+3) & 0x00000000000000FFL) << 24 |
				 (bufferList.get(bufferIndex+2) & 0x00000000000000FFL) << 16 |
				 (bufferList.get(bufferIndex+1) & 0x00000000000000FFL) << 8  |
				 ((long)bufferList.get(bufferIndex+0) & 0x00000000000000FFL) << 0;
		bufferIndex += 8;
		return lValue;
	}
	
	public List<Short> getShortList() {
		int iLen = getIntValue();
		List<Short> shortList = new ArrayList<Short>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			shortList.add(getShortValue());
		}
		
		return shortList;
	}
	
	public short getShortValue() {
		short sValue;
		// The high byte is left unmasked so its sign carries into the short; for example 0xFF,
		// 0x7F gives 0x7FFF = 32767, and 0x00, 0x80 gives -32768.
		sValue = (short)(bufferList.get(bufferIndex+1) << 8 |
				 (bufferList.get(bufferIndex+0) & 0x000000FF));
		bufferIndex += 2;
		return sValue;
	}
	
	public List<String> getStringList() {
		int iLen = getIntValue();
		List<String> strList = new ArrayList<String>();
		for(int i = 0; i < iLen && remaining() > 0; i++) {
			strList.add(getStringValue());
		}
		return strList;
	}

	/**
	 * Length 0, a negative length, or a length larger than the bytes left all give null. In the
	 * last two cases the 4 length bytes have already been consumed. An empty string written by
	 * putValue reads back as null.
	 */
	public String getStringValue() {
		String strValue = null;
		byte strRawValue[];
		// 先获取字符串长度
		int iLen = getIntValue();
		if (iLen == 0) {
			return strValue;
		}
		if (iLen < 0 || iLen > remaining()) {
			return strValue;
		}
		strRawValue = new byte[iLen];
		for (int i = 0; i < strRawValue.length; i++) {
			strRawValue[i] = getByteValue();
		}
		// 将转换来的完整字符串数据返回
		strValue = new String(strRawValue);
		return strValue;
	}
	
	public void putBoolList(List<Boolean> list) {
		if(list == null) {
			// The literal 0 picks the int overload, so a null list is written as a 4-byte zero
			// count and reads back as an empty list.
			putValue(0);
		} else {
			putValue(list.size());
			for(Boolean val: list) {
				putValue(val);
			}
		}
	}
	
	public void putByteList(List<Byte> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			// Each element takes exactly one byte, matching getByteList.
			bufferList.addAll(list);
		}
	}
	
	public void putDoubleList(List<Double> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(Double val: list) {
				putValue(val);
			}
		}
	}
	
	public void putFloatList(List<Float> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(Float val: list) {
				putValue(val);
			}
		}
	}
	
	public void putIntList(List<Integer> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(Integer val: list) {
				putValue(val);
			}
		}
	}
	
	public void putLongList(List<Long> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(Long val: list) {
				putValue(val);
			}
		}
	}
	
	public void putShortList(List<Short> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(Short val: list) {
				putValue(val);
			}
		}
	}
	
	public void putStringList(List<String> list) {
		if(list == null) {
			putValue(0);
		} else {
			putValue(list.size());
			for(String val: list) {
				putValue(val);
			}
		}
	}
	
	public void putValue(boolean bValue) {
		if(bValue) {
			// One byte per boolean, 1 or 0, which is what getBoolValue compares against.
			bufferList.add((byte)1);
		} else {
			bufferList.add((byte)0);
		}
	}
	
	public void putValue(byte bValue) {
		bufferList.add(bValue);
	}
	
	public void putValue(double dValue) {
		// The (byte) cast keeps the low 8 bits, and each right shift exposes the next byte, so the
		// lowest byte is written first.
		long lVal = Double.doubleToLongBits(dValue);
		// 对于8字节则需要写8次,即Double占用字节数
		for (int i = 0; i < 8; i++) {
			bufferList.add((byte) lVal);
			lVal = lVal >> 8;
		}
	}
	
	public void putValue(float fValue) {
		int iVal = Float.floatToIntBits(fValue);
		// 对于4字节则需要写4次,即Float占用字节数
		for (int i = 0; i < 4; i++) {
			bufferList.add((byte) iVal);
			iVal = iVal >> 8;
		}
	}
	
	public void putValue(int iValue) {
		// Example: 258 is written as 0x02 0x01 0x00 0x00.
		bufferList.add((byte) (iValue >> 0));
		bufferList.add((byte) (iValue >> 8));
		bufferList.add((byte) (iValue >> 16));
		bufferList.add((byte) (iValue >> 24));
	}
	
	public void putValue(long lValue) {
		bufferList.add((byte) (lValue >> 0));
		bufferList.add((byte) (lValue >> 8));
		bufferList.add((byte) (lValue >> 16));
		bufferList.add((byte) (lValue >> 24));
		bufferList.add((byte) (lValue >> 32));
		bufferList.add((byte) (lValue >> 40));
		bufferList.add((byte) (lValue >> 48));
		bufferList.add((byte) (lValue >> 56));
	}
	
	public void putValue(short sValue) {
		// Two bytes, low byte first, the order getShortValue expects.
		bufferList.add((byte) (sValue >> 0));
		bufferList.add((byte) (sValue >> 8));
	}
	
	public void putValue(String strValue) {
		if(strValue == null) {
			putValue(0);
		} else {
			// 先写入字符串长度
			byte[] strValueRaw = strValue.getBytes();
			// The prefix counts encoded bytes, not characters, so multi-byte characters make it
			// larger than strValue.length().
			putValue(strValueRaw.length);
			// 然后再依次写入字符串内容
			for(byte value: strValueRaw) {
				bufferList.add(value);
			}
		}
	}
	
	private int remaining() {
		// Number of unread bytes after the cursor, or 0 when the list was never created.
		return bufferList == null ? 0 : bufferList.size() - bufferIndex;
	}
	
	/**
	 * 复位待解析的位置索引
	 */
	public void resetParse() {
		bufferIndex = 0;
	}
	
	/**
	 * 设置待解析的位置索引
	 * 
	 * @param bufferIndex 待解析的位置索引
	 */
	public void setBufferIndex(int bufferIndex) {
		// The index is not range-checked here; only some getters check bounds before reading.
		this.bufferIndex = bufferIndex;
	}
}
