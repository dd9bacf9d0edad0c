package com.renvizo.afsProd.collector.cifs;

import com.renvizo.dc.util.LogWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A utility that concatenates files in 
 * the specified directory that have names 
 * that begin with the specified prefix
 */
class Concatenator {
	
	private final File workingDirectory;
	private final String prefix;
	private final File result;
	private final AtomicLong count = new AtomicLong(0);
	private boolean readFailed;
	
	Concatenator(File workingDirectory, String prefix, File result) {
		this.workingDirectory = workingDirectory;
		this.prefix = prefix;
		this.result = result;
	}
	
	/**
	 * Truncates result, then appends each matching file and deletes it. A file whose copy hit a
	 * read error is kept.
	 */
	void concatenate() {
		try {
			final OutputStream out = new FileOutputStream(result);
			try {
				// Files are appended in the order listFiles returns, which is not guaranteed to be
				// sorted.
				for(File file : getFilesWhoseNameBeginsWith(prefix)) {
					readFailed = false;
					concatenate(out, file);
					if( readFailed ) {
						LogWriter.log.warn("Keeping file " + file.getAbsolutePath() + " because it could not be fully concatenated");
						continue;
					}
					LogWriter.log.info("Deleting file " + file.getAbsolutePath() + " after concatenation");
					if( ! file.delete() ) {
						LogWriter.log.warn("Unable to delete file " + file.getAbsolutePath() + " after concatenation");
					}
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogWriter.log.warn("Exception encountered while opening writer to " + result.getAbsolutePath());
		}
	}
	
	/**
	 * A case-sensitive prefix test on the bare file name; a compressed file (.gz) is no list. The
	 * result file also matches if its name starts with the prefix.
	 */
	File[] getFilesWhoseNameBeginsWith(final String prefix) {
		return workingDirectory.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith(prefix) && !name.endsWith(".gz");
			}
		});
	}
	
	/**
	 * Copies in 8 KB chunks. On a read error, whatever was already written to out stays there.
	 */
	void concatenate(OutputStream out, File file) {
		try {
			byte[] buffer = new byte[8192];
			BufferedInputStream in = new BufferedInputStream( new FileInputStream(file));
			int num = 0;
			try {
				while( (num = in.read(buffer, 0, buffer.length))  != -1) {
					out.write(buffer, 0, num);
					out.flush();
				}
			} finally {
				in.close();
			}
		} catch( IOException e) {
			readFailed = true;
			LogWriter.log.warn("Error encountered while trying to concatenate contents of " + file.getAbsolutePath());
		}
	}
	
	
	
	/**
	 * Returns 0 if result cannot be opened, and stops counting at the first read error.
	 */
	long getLineCount() {
		long count = 0;
		try {
			final BufferedReader reader = new BufferedReader(new FileReader(result));
			try {
				String line = null;
				while( (line = reader.readLine()) != null) {
					if( line.length() < 2) {
						count++;
					}
				}
			} finally {
				reader.close();
			}
		} catch( IOException e) {
			// Not worried about this number
		}
		return count;
	}
	
	
	
	public static void main(String[] args ) {
		final File workingDirectory = new File("D:/Tmp/concatenator");
		final String rootFileName = "Renvizo_File_Inventory.txt";
		final File concatenated = new File(workingDirectory, "concatenated.txt");
		
		final Concatenator concatenator = new Concatenator(
				workingDirectory, rootFileName, concatenated);
		concatenator.concatenate();
		
		System.out.println(concatenator.getLineCount() + " lines concatenated");
	}

}
