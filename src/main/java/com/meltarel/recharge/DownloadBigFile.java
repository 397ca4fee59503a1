package com.meltarel.recharge;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resumable HTTP download into one file; after downloadFile returns, status holds one of the
 * constants below.
 */
public class DownloadBigFile {

	public static final int DOWNLOAD_FAIL = 0;
	public static final int DOWNLOAD_COMPLETE = 1;
	public static final int DOWNLOADING = 2;
	public static final int DOWNLOAD_PAUSED = 3;
	public static final int DOWNLOAD_ERROR = 4;
	
	protected Context ctx;
	protected String mUrl;
	protected File mFile;
	protected int contentLength;
	protected int downloadedContentLength;
	protected int progress;
	protected int status;
	protected int speed;
	
	private HttpURLConnection myconn;
	
	public DownloadBigFile(Context ctx, String url, File file) {
		this.ctx = ctx;
		mUrl = url;
		mFile = file;
	}
	
	/**
	 * Makes a separate request for the length, then resumes from the file's current size. Example:
	 * with 400 of 1000 bytes on disk it sends Range bytes=400-1000 and writes from offset 400.
	 * Returns true only when the read loop ends normally.
	 */
	public Boolean downloadFile() {
		status = DOWNLOADING;
		// check the length of the already downloaded file.
		// assume that you manage to open the file successfully.
		downloadedContentLength = (int) mFile.length();
		setContentLength();
				
		Boolean operationOK = false;
		RandomAccessFile raf = null;
		try {
			URL url = new URL(mUrl);
			// append to the existing file
			// create a streams for reading and writing the file
			raf = new RandomAccessFile(mFile, "rw");
			myconn = (HttpURLConnection) url.openConnection();
			
			myconn.addRequestProperty("Range", "bytes=" + downloadedContentLength + "-" + contentLength);
			// An unknown length of -1 with an empty file, or more bytes on disk than the server
			// reports, ends as DOWNLOAD_FAIL.
			if (downloadedContentLength < contentLength) {
				BufferedInputStream bis = new BufferedInputStream(myconn.getInputStream());
				
				int b;
				// a server that ignores Range sends the whole file, so it is written from the start
				if (myconn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					downloadedContentLength = 0;
				}
				// go to the end of the file and continue writing
				raf.seek(downloadedContentLength);
				// size the buffer by the available bytes, at least the 10 read per pass
				byte[] buffer = new byte[Math.max(bis.available(), 10)];
				while((b = bis.read(buffer, 0, 10)) != -1) {
					raf.write(buffer, 0, b);
					downloadedContentLength += b;
					calculatePorgress(downloadedContentLength);
					speed = bis.available() / 1000;
				}
				myconn.disconnect();
				
				operationOK = true;
				// A stream that ends short of contentLength stays paused, ready for a later
				// resume.
				status = downloadedContentLength == contentLength ? DOWNLOAD_COMPLETE : DOWNLOAD_PAUSED;
			} else if (downloadedContentLength == contentLength) {
				status = DOWNLOAD_COMPLETE;
			} else {
				status = DOWNLOAD_FAIL;
			}
			if (raf != null) {
				raf.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				raf.close();
			} catch (Exception closeError) {
			}
			// pause the download
			// make sure you have downloaded some amounts of bytes.
			downloadedContentLength = (int) mFile.length();
			// error could be caused by WiFi Connection loss
			if (downloadedContentLength < contentLength) {
				// The partial file is kept, so the next call resumes from its length.
				status = DOWNLOAD_PAUSED;
			} else {
				status = DOWNLOAD_ERROR;
			}
		}
		return operationOK;
	}
	
	public void setContentLength() {
		
		try {
			URL url = new URL(mUrl);
			myconn = (HttpURLConnection) url.openConnection();
			// read the content length and make indicator
			contentLength = myconn.getContentLength();
			myconn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void calculatePorgress(int totalDownloaded) {
		// Example: 250 of 1000 bytes gives 25.
		double prog = ((double) totalDownloaded / contentLength) * 100;
		progress = (int) prog;
	}
	
	/**
	 * Only closes the connection; status is left as it was.
	 */
	public void abortDownload() {
		try {
			myconn.disconnect();
		} catch (Exception e) {
		}
	}
	
}
