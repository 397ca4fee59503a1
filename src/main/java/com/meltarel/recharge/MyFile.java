/*
 * Reads and writes whole files as text or bytes, either by a bare name inside the app's private
 * files directory or by an explicit File path. The save methods overwrite the target and remember
 * it in myFile, which getFilePath returns. The open methods read the whole file into memory.
 * Failures are printed and reported only through the return value: false for saves, an empty
 * string for text reads, and null for byte reads.
 */
package com.meltarel.recharge;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.util.ByteArrayBuffer;

public class MyFile {
	/**
	 * Context that resolves bare file names to the app's private files directory.
	 */
	protected Context myCont;
	/**
	 * Last file written by a successful saveFile call; it stays null until one succeeds.
	 */
	protected File myFile;
	
	public MyFile(Context ctx) {
		myCont = ctx;
	}
	
	/**
	 * Writes the string's bytes in the platform default charset, replacing the file's contents.
	 * Returns true only when both the write and the close succeed. A failed write still closes the
	 * stream but returns false, and myFile changes only when the close succeeds.
	 */
	public Boolean saveFile(String fileData, String fileName) {
		
		FileOutputStream fos = null;
		try {
			fos = myCont.openFileOutput(fileName, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		
		Boolean written = false;
		try {
			fos.write(fileData.getBytes());
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(fos != null) {
			try {
				fos.close();
				fos.flush();
				myFile = new File(myCont.getFilesDir(), fileName);
				return written;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Same rules as the name-based text save, but for any path; a missing parent directory makes
	 * opening fail and returns false at once.
	 */
	public Boolean saveFile(String fileData, File filePath) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		Boolean written = false;
		try {
			fos.write(fileData.getBytes());
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fos != null) {
			try {
				fos.close();
				fos.flush();
				myFile = filePath;
				return written;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Byte-array version of the name-based save, writing the bytes unchanged.
	 */
	public Boolean saveFile(byte[] fileData, String fileName) {
		
		FileOutputStream fos = null;
		try {
			fos = myCont.openFileOutput(fileName, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		
		Boolean written = false;
		try {
			fos.write(fileData);
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(fos != null) {
			try {
				fos.close();
				fos.flush();
				myFile = new File(myCont.getFilesDir(), fileName);
				return written;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public Boolean saveFile(byte[] fileData, File filePath) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		Boolean written = false;
		try {
			fos.write(fileData);
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fos != null) {
			try {
				fos.close();
				fos.flush();
				myFile = filePath;
				return written;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Rejoins the file's lines with one newline between them, so a file whose lines "a" and "b"
	 * each end in CRLF comes back as "a", a newline, then "b". Line endings are normalised and a
	 * trailing one is dropped. A missing file gives an empty string, and a read error returns the
	 * lines read so far.
	 */
	public String openFile(String fileName) {
		String result = "";
		InputStreamReader is = null;
		// start with creating a new file input stream
		try {
			FileInputStream fis = myCont.openFileInput(fileName);
			is = new InputStreamReader(fis);		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		
		BufferedReader br = new BufferedReader(is);
		try {
			String dd = "";
			int i = 1;
			String newLine = "";
			while ((dd = br.readLine()) != null) {
				// The counter suppresses the separator before the first line only.
				if (i > 1) {
					newLine = "\n";
				}
				result += newLine + dd;
				i++;
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Path-based version of openFile; the separator is empty for the first line and a newline
	 * afterwards, which gives the same joining rule.
	 */
	public String openFile(File filePath) {
		String result = "";
		InputStreamReader is = null;
		// start with creating a new file input stream
		try {
			FileInputStream fis = new FileInputStream(filePath);
			is = new InputStreamReader(fis);		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		
		BufferedReader br = new BufferedReader(is);
		try {
			String dd = "";
			String newLine = "";
			while ((dd = br.readLine()) != null) {
				result += newLine + dd;
				newLine = "\n";
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Copies the file one byte at a time into a buffer that starts at 50 bytes and grows. Returns
	 * null if the file is missing or a read fails, and an empty array for an empty file.
	 */
	public byte[] openByteFile(String fileName) {
		byte[] result = null;
		BufferedInputStream bis = null;
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		// start with creating a new file input stream
		try {
			FileInputStream fis = myCont.openFileInput(fileName);
			bis = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		
		try {
			int b;
			while ((b = bis.read()) != -1) {
				// add the byte to the ByteArrayBuffer
				baf.append(b);
			}
			result = baf.toByteArray();
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public byte[] openByteFile(File filePath) {
		byte[] result = null;
		BufferedInputStream bis = null;
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		// start with creating a new file input stream
		try {
			FileInputStream fis = new FileInputStream(filePath);
			bis = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		
		try {
			int b;
			while ((b = bis.read()) != -1) {
				// add the byte to the ByteArrayBuffer
				baf.append(b);
			}
			result = baf.toByteArray();
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Drains the stream to its end but does not close it, so the caller keeps ownership of the
	 * stream. Returns null if a read fails.
	 */
	public byte[] openByteFile(InputStream fileStream) {
		byte[] result = null;
		InputStream fis = fileStream;
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		BufferedInputStream bis = new BufferedInputStream(fis);
	
		try {
			int b;
			while ((b = bis.read()) != -1) {
				// add the byte to the ByteArrayBuffer
				baf.append(b);
			}
			result = baf.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns null until some saveFile call has finished successfully.
	 */
	public File getFilePath() {
		return myFile;
	}
	
	/**
	 * Resolves the name against the private files directory, the same place the name-based save
	 * and open methods use.
	 */
	public boolean fileExist(String fileName) {
		boolean result;
		File mFile = new File(myCont.getFilesDir(), fileName);
		result = mFile.exists();
		return result;
	}
	public boolean deleteFile(String fileName) {
		File mFile = new File(myCont.getFilesDir(), fileName);
		return mFile.delete();
	}
}
