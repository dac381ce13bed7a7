/*
 * Worker thread that downloads one URL into a file under the app directory and reports each stage
 * to a Handler. The message codes are: 1004 with the URL, 1000 with the length and file name, 1002
 * with progress in arg1, 1001 when done, and 1005 with error text. Interrupting the thread stops
 * the loop and deletes the file.
 */
package com.weltanor.frkhdict2.downloadthread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weltanor.frenchkhmerdict.constant.Constant;
import com.weltanor.frkhdict2.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * DLT = Download Thread Downloads a given URL in a separate thread, sending
 * status messages to a given Handler.
 */

public class DLT extends Thread {

	private Handler	handler;
	private Context	context;
	private String	downloadUrl	= "";

	public DLT(Handler handler, Context context, String inUrl) {
		
		if (inUrl != null) {
			// A null URL stays "", which new URL rejects, so it ends as the bad-URL error message.
			downloadUrl = inUrl;
		}

		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {

		String filename = Constant.fa3b2f1bbc1a3c400ee610e330215574b();
		
		String STORAGE_PATH = Constant.fbe26cd86f5f1c2baacc6d2cf224a2565() + File.separator;
				
		Message msg = Message.obtain(handler, 1004, 0, 0, downloadUrl);
		handler.sendMessage(msg);
		
		File folderData = new File(Constant.getDir(context)+File.separator+"data");
		
		File cnxDir = new File(Constant.getDir(context), STORAGE_PATH);
		
		Log.d("downloader", "[cnxDir]"+cnxDir.getAbsolutePath());
		
		try {

			// Return values are ignored. If a directory cannot be made, opening the output stream
			// fails and is reported through the FileNotFoundException branch.
			folderData.mkdirs();
			
			cnxDir.mkdirs();
			
			File file = new File(cnxDir, filename);

			URL url = new URL(downloadUrl);

			URLConnection con = url.openConnection();

			int file_size = con.getContentLength();
			
			// Report the file size as max progress
			msg = Message.obtain(handler, 1000, file_size, 0, filename);
		
			handler.sendMessage(msg);
			
			InputStream in = con.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(in, 1024 * 23);

			 // Save the downloaded file
			FileOutputStream fos = new FileOutputStream(file);

			int next_char = 0;
			// initialise for first read
			int read_count = 0;			
			byte[] data = new byte[1024 * 23];

			// Each round writes the previous chunk before reading the next one. So the first write
			// is empty, and the -1 returned at end of stream is never written.
			while (next_char != -1 && !this.isInterrupted()) //Downloading
			{
				fos.write(data, 0, next_char); // write previous read - initialise for first round

				next_char = bis.read(data, 0, 1024 * 23); // get next max 23k

				// The 360L keeps the product a long; as an int it would overflow past about 5.9
				// MB. For example, 23,000 of 46,000 bytes gives 180.
				read_count += next_char;

				// get total scaled over 360 degrees; 0 while the server gives no size
				int dl_progress = file_size > 0 ? (int) ((read_count * 360L) / file_size) : 0;

				// send progress update
				msg = Message.obtain(handler, 1002, dl_progress, 0);
				
				handler.sendMessage(msg);

				
			}
						
			fos.close();
			bis.close();

			// check if job was cancelled, if so delete the temp file
			if (this.isInterrupted()) {
			
				// A cancelled download sends neither 1001 nor 1005, so the receiver must handle
				// the stop on its own.
				file.delete();
			
				return;
			}

			msg = Message.obtain(handler, 1001); // download complete
			handler.sendMessage(msg);
		
		} catch (MalformedURLException e) {
			
			String errMsg = context.getString(R.string.error_message_bad_url);
			msg = Message.obtain(handler, 1005, 0, 0, errMsg);
			
			handler.sendMessage(msg);

		} catch (FileNotFoundException e) {

			String errMsg = context.getString(R.string.error_message_file_not_found);
			
			msg = Message.obtain(handler, 1005, 0, 0, errMsg);
			handler.sendMessage(msg);
			
		} catch (Exception e) {

			// a part of the file would pass for the whole dictionary on the next start
			new File(cnxDir, filename).delete();
			String errMsg = context.getString(R.string.error_message_general);
			msg = Message.obtain(handler, 1005, 0, 0, errMsg);
			
			handler.sendMessage(msg);
		}
	}
}
