/*
 * Compresses bytes, files or streams with gzip into a file, a caller's ByteArrayOutputStream or a
 * new byte array, and decompresses gzip bytes back to bytes or text. The compress methods copy in
 * 1 KB chunks, call finish to write the gzip trailer, and on success close both the input and the
 * output. Failures are rethrown as IOException with a short context message. The two decompress
 * methods return null for null or empty input instead of throwing.
 */
package com.heytap.weather.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

	public static void gzipBytes(byte[] bytes, File outputFile) throws IOException {
		gzipStream(new ByteArrayInputStream(bytes), outputFile);
	}

	public static void gzipFile(File inputFile, File outputFile) throws IOException {
		// A missing input file returns without creating outputFile.
		if (!inputFile.exists()) {
			return;
		}
		gzipStream(new FileInputStream(inputFile), outputFile);
	}

	/**
	 * After a successful copy the caller's input stream is closed here, so it cannot be read
	 * again.
	 */
	public static void gzipStream(InputStream in, File outputFile) throws IOException {
		GZIPOutputStream out;
		try {
			out = new GZIPOutputStream(new FileOutputStream(outputFile));
			byte[] buf = new byte[1024];
			int num;
			while ((num = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, num);
			}
			// finish writes the gzip trailer. Without it the output would be a truncated gzip
			// stream.
			out.finish();
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			throw new IOException("Filepath:" + outputFile.getAbsolutePath(), e);
		}
	}

	/**
	 * out.close() also closes the caller's ByteArrayOutputStream. That has no effect on a
	 * ByteArrayOutputStream, so its contents stay readable through toByteArray.
	 */
	public static void gzipStream(InputStream in, ByteArrayOutputStream outputFile) throws IOException {
		GZIPOutputStream out;
		try {
			out = new GZIPOutputStream(outputFile);
			byte[] buf = new byte[1024];
			int num;
			while ((num = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, num);
			}
			out.finish();
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			throw new IOException("gzip to ByteArrayOutputStream failure", e);
		}
	}

	/**
	 * In-memory form: for example, a 3000-byte input passes through the 1 KB buffer in three
	 * reads.
	 */
	public static byte[] gzipToBytes(byte[] inputStream) throws IOException {
		GZIPOutputStream out;
		ByteArrayInputStream in = null;
		ByteArrayOutputStream outputFile;
		try {
			in = new ByteArrayInputStream(inputStream);
			outputFile = new ByteArrayOutputStream();
			out = new GZIPOutputStream(outputFile);
			byte[] buf = new byte[1024];
			int num;
			while ((num = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, num);
			}
			out.finish();
			out.flush();
			out.close();
			in.close();
			// Reading after close works because closing a ByteArrayOutputStream does not discard
			// its buffer.
			return outputFile.toByteArray();
		} catch (IOException e) {
			throw new IOException("gzip to inputStream failure", e);
		}

	}

	/**
	 * 返回给定的字节数组经 gzip 解压后的字节数组.
	 */
	public static byte[] ungzip(final byte[] pBytes) throws IOException {
		byte[] res;
		// Null or zero-length input returns null, not an empty array, so callers must check for
		// null.
		if (pBytes != null && pBytes.length != 0) {
			ByteArrayOutputStream bos = null;
			ByteArrayInputStream bais = null;
			GZIPInputStream gzin;
			try {
				bos = new ByteArrayOutputStream();
				bais = new ByteArrayInputStream(pBytes);
				// Input that is not gzip throws ZipException, a subclass of IOException, from this
				// constructor.
				gzin = new GZIPInputStream(bais);
				byte[] buf = new byte[256];
				int num;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((num = gzin.read(buf)) >= 0) {
					bos.write(buf, 0, num);
				}
				res = bos.toByteArray();
			} finally {
				if (bos != null) {
					bos.close();
				}
				if (bais != null) {
					bais.close();
				}
			}
		} else {
			res = null;
		}
		return res;
	}

	public static String ungzipToString(final byte[] pBytes, String charsetName) throws IOException {
		String res = null;
		if (pBytes != null && pBytes.length != 0) {
			ByteArrayOutputStream bos = null;
			ByteArrayInputStream bais = null;
			GZIPInputStream gzin;
			try {
				bos = new ByteArrayOutputStream();
				bais = new ByteArrayInputStream(pBytes);
				gzin = new GZIPInputStream(bais);
				byte[] buf = new byte[256];
				int num;
				while ((num = gzin.read(buf)) >= 0) {
					bos.write(buf, 0, num);
				}
				// An unknown charsetName throws UnsupportedEncodingException. Null or empty input
				// skips decoding and returns null.
				res = bos.toString(charsetName);
			} finally {
				if (bos != null) {
					bos.close();
				}
				if (bais != null) {
					bais.close();
				}
			}
		}
		return res;
	}


}
