/*
 * Holds one URL and runs blocking HTTP calls against it: GET as text or bytes, a form POST, a
 * multipart upload, a ranged download appended to a private file, and a content-length probe. Each
 * call opens a fresh HttpURLConnection from myUrl, so setUrl affects only later calls. Responses
 * are stored in fields and read afterwards through the getters. Errors are printed, not thrown.
 */
package com.meltarel.recharge;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class MyUrlData {
	protected String myUrl;
	protected String stringResult;
	protected byte[] byteResult;
	/**
	 * Set true by any call that completes and never reset, so it shows whether any call has
	 * succeeded, not whether the latest one did.
	 */
	protected Boolean success;
	protected int contentLength;
	
	public MyUrlData(String url) {
		myUrl = url;
		success = false;
	}
	
	/**
	 * Concatenates the response lines with no separator, so a body of "0" plus a newline is stored
	 * as "0", which matches the equals("0") check in BackService.
	 */
	public Boolean getUrlData() {
		URL url = null;
		String myResult = "";
		
		try {
			url = new URL(myUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		
		try {
			HttpURLConnection myconn;
			myconn = (HttpURLConnection) url.openConnection();
			InputStreamReader in = new InputStreamReader(myconn.getInputStream());
			BufferedReader br = new BufferedReader(in);
			String gg = "";
			while ((gg = br.readLine()) != null) {
				myResult += gg;
			} 
			myconn.disconnect();
			stringResult = myResult;
			success = true;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * On a read error it returns false and leaves byteResult as it was.
	 */
	public Boolean getUrlBytes() {
		Boolean operationOK = false;
		URL url = null;
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		
		try {
			url = new URL(myUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		
		try {
			HttpURLConnection myconn;
			myconn = (HttpURLConnection) url.openConnection();
			BufferedInputStream bis = new BufferedInputStream(myconn.getInputStream());
			int b;
			while ((b = bis.read()) != -1) {
				// add the byte to the ByteArrayBuffer
				baf.append(b);
			}
			myconn.disconnect();
			byte[] myResult = baf.toByteArray();
			byteResult = myResult;
			success = true;
			operationOK = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return operationOK;
	}
	
	/**
	 * Enabling output makes the connection send a POST with postData written exactly as given, so
	 * the caller must already form-encode it, as BackService does with Uri.encode. The response
	 * lines are joined the same way as in getUrlData.
	 */
	public boolean postUrlData(String postData) {
		URL url = null;
		String myResult = "";
		
		try {
			url = new URL(myUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		try {
			HttpURLConnection myconn;
			myconn = (HttpURLConnection) url.openConnection();
			myconn.setDoOutput(true);
			OutputStreamWriter osw = new OutputStreamWriter(myconn.getOutputStream());
			osw.write(postData);
			osw.flush();
			
			// let's read the resulting data from the server
			InputStreamReader in = new InputStreamReader(myconn.getInputStream());
			BufferedReader br = new BufferedReader(in);
			String gg = "";
			while ((gg = br.readLine()) != null) {
				myResult += gg;
			} 
			myconn.disconnect();
			stringResult = myResult;
			success = true;
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Builds the multipart body by hand in this order: an opening boundary line, a part header for
	 * the field uploaded_file, a blank line, the raw bytes, then CRLF and a closing boundary that
	 * ends in two hyphens.
	 */
	public boolean uploadFile(byte[] postData, String fileName) {
		URL url = null;
		String myResult = "";
		final String lineEnd = "\r\n";
		final String twoHyphens = "--";
		final String boundary = "*****";
		
		try {
			url = new URL(myUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		}
		try {
			HttpURLConnection myconn;
			myconn = (HttpURLConnection) url.openConnection();
			myconn.setDoOutput(true);
			
			// The Manipulations
			myconn.setRequestMethod("POST");
			myconn.setRequestProperty("Connection", "Keep-Alive");
			myconn.setRequestProperty("ENCTYPE", "multipart/form-data");
			myconn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			myconn.setRequestProperty("uploaded_file", fileName);
			
			// Setting up the data stream
			DataOutputStream osw = new DataOutputStream(myconn.getOutputStream());
			osw.writeBytes((twoHyphens + boundary + lineEnd));
			osw.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + fileName + "\";" + lineEnd);
			osw.writeBytes(lineEnd);
			
			osw.write(postData);
			osw.writeBytes(lineEnd);
			osw.writeBytes((twoHyphens + boundary + twoHyphens + lineEnd));
			
			osw.flush();
			osw.close();
			
			
			// let's read the resulting data from the server
			InputStreamReader in = new InputStreamReader(myconn.getInputStream());
			BufferedReader br = new BufferedReader(in);
			String gg = "";
			while ((gg = br.readLine()) != null) {
				myResult += gg;
			} 
			myconn.disconnect();
			stringResult = myResult;
			success = true;
			return true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Appends the response to the private file. The Range end is inclusive under HTTP, so offset
	 * 100 and length 500 request bytes 100 through 500. On any exception it returns false, and
	 * bytes already appended stay in the file.
	 */
	public Boolean downloadBigFile(String fileName, int offset, int length, Context ctx) {
		Boolean operationOK = false;
		try {
			URL url = new URL(myUrl);
			// let's open the file.
			FileOutputStream fos = ctx.openFileOutput(fileName, Context.MODE_APPEND);
			HttpURLConnection myconn = (HttpURLConnection) url.openConnection();
			myconn.addRequestProperty("Range", "bytes=" + offset + "-" + length);
			BufferedInputStream bis = new BufferedInputStream(myconn.getInputStream());
			int b;
			while ((b = bis.read()) != -1) {
				// add the byte to the file
				fos.write(b);
			}
			myconn.disconnect();
			success = true;
			operationOK = true;
			if (fos != null) {
				fos.close();
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operationOK;
	}
	
	public void setUrl(String url) {
		myUrl = url;
	}
	
	public Boolean getStatus() {
		return success;
	}
	
	public String getStringResult() {
		return stringResult;
	}
	
	public byte[] getByteResult() {
		return byteResult;
	}
	
	/**
	 * Reads only the Content-Length header, which HttpURLConnection gives as -1 when the header is
	 * absent. On an exception it returns the stored value, which is 0 if none was ever read.
	 */
	public int getContentLength() {
		try {
			URL url = new URL(myUrl);
			// get the content length
			HttpURLConnection myconn = (HttpURLConnection) url.openConnection();
			contentLength = myconn.getContentLength();
			
		myconn.disconnect();
		success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentLength;
	}
	
}
