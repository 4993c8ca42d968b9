/*
 * Stand-in for the expansion-file zip reader of the Play licensing library, which no registry
 * serves. It reads a zip's central directory and local headers itself and hands out file
 * descriptors over stored (uncompressed) entries, the members this app calls.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ZipResourceFile {
	private static final int END_SIGNATURE = 0x06054b50;
	private static final int CENTRAL_SIGNATURE = 0x02014b50;
	private static final int LOCAL_SIGNATURE = 0x04034b50;
	private static final int END_SIZE = 22;

	private final File file;
	/** Entry name to {data offset, data length}, for stored entries only. */
	private final HashMap<String, long[]> entries = new HashMap<String, long[]>();

	/**
	 * Unlike the library's class, which can merge patch files into the same lookup, this one reads
	 * only the single file given.
	 */
	public ZipResourceFile(String zipFileName) throws IOException {
		file = new File(zipFileName);
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			readDirectory(raf);
		} finally {
			raf.close();
		}
	}

	private static ByteBuffer read(RandomAccessFile raf, long position, int length) throws IOException {
		byte[] bytes = new byte[length];
		raf.seek(position);
		raf.readFully(bytes);
		return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	private void readDirectory(RandomAccessFile raf) throws IOException {
		long fileLength = raf.length();
		if (fileLength < END_SIZE)
			throw new IOException("Not a zip file: " + file);
		// The end record sits in the last 22 bytes plus a comment of at most 65535 bytes.
		int tailLength = (int) Math.min(fileLength, END_SIZE + 65535);
		ByteBuffer tail = read(raf, fileLength - tailLength, tailLength);
		int end = -1;
		for (int i = tailLength - END_SIZE; i >= 0; i--) {
			if (tail.getInt(i) == END_SIGNATURE) {
				end = i;
				break;
			}
		}
		if (end < 0)
			throw new IOException("Not a zip file: " + file);
		int count = tail.getShort(end + 10) & 0xffff;
		long directorySize = tail.getInt(end + 12) & 0xffffffffL;
		long directoryOffset = tail.getInt(end + 16) & 0xffffffffL;
		ByteBuffer directory = read(raf, directoryOffset, (int) directorySize);
		int position = 0;
		for (int i = 0; i < count; i++) {
			if (directory.getInt(position) != CENTRAL_SIGNATURE)
				throw new IOException("Broken zip directory: " + file);
			int method = directory.getShort(position + 10) & 0xffff;
			long compressedSize = directory.getInt(position + 20) & 0xffffffffL;
			int nameLength = directory.getShort(position + 28) & 0xffff;
			int extraLength = directory.getShort(position + 30) & 0xffff;
			int commentLength = directory.getShort(position + 32) & 0xffff;
			long localOffset = directory.getInt(position + 42) & 0xffffffffL;
			String name = new String(directory.array(), position + 46, nameLength, StandardCharsets.UTF_8);
			if (method == 0) {
				// The local header has its own name and extra lengths, which may differ from the
				// directory's.
				ByteBuffer local = read(raf, localOffset, 30);
				if (local.getInt(0) != LOCAL_SIGNATURE)
					throw new IOException("Broken zip entry: " + name);
				long dataOffset = localOffset + 30 + (local.getShort(26) & 0xffff)
						+ (local.getShort(28) & 0xffff);
				entries.put(name, new long[] { dataOffset, compressedSize });
			}
			position += 46 + nameLength + extraLength + commentLength;
		}
	}

	/**
	 * A descriptor over the bytes of a stored entry, or null when the file holds no such entry.
	 */
	public AssetFileDescriptor getAssetFileDescriptor(String assetPath) {
		long[] entry = entries.get(assetPath);
		if (entry == null)
			return null;
		try {
			ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file,
					ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(pfd, entry[0], entry[1]);
		} catch (IOException e) {
			return null;
		}
	}
}
