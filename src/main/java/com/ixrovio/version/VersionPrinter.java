package com.ixrovio.version;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * A command line tool that can be called to print the current version information.
 */
public class VersionPrinter {
	public static void main(String[] args) throws Exception {
		String out = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].startsWith("-out")) {
				// Everything after the first '=' is kept; a bare "-out" gives indexOf -1, so
				// substring(0) makes "-out" itself the file name, and a later -out argument
				// replaces an earlier one.
				out = args[i].substring(args[i].indexOf("=") + 1);
			}
		}
		if (out == null) {
			printVersion(System.out);
		} else {
			File file = createFile(out);
			printVersion(file);
		}
	}

	private static File createFile(String out) {
		File retVal;
		String curDir = System.getProperty("user.dir");
		if (isAbsoluteFilePath(out)) {
			retVal = new File(out);
		} else {
			retVal = new File(curDir + File.separator + out);
		}
		return retVal;
	}

	private static boolean isAbsoluteFilePath(String path) {
		// Both slash kinds are mapped to the platform separator so that "C:/x" still matches the
		// root "C:\" on Windows.
		path = path.replace('/', File.separatorChar);
		path = path.replace('\\', File.separatorChar);
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			if (path.startsWith(roots[i].getAbsolutePath()))
				return true;
		}
		return false;
	}

	public static void printVersion(File out)
			throws FileNotFoundException {
		PrintStream ps = new PrintStream(new FileOutputStream(out));
		printVersion(ps);
		ps.close();
	}

	public static void printVersion(PrintStream out) {
		out.println("copyright=" + Version.COPYRIGHT);
		out.println("lasteditor=" + Version.LASTEDITOR);
		out.println("lastmod=" + Version.LASTMOD);
		out.println("name=" + Version.NAME);
		out.println("versionnumber=" + Version.VERSIONNUMBER);
		out.flush();
	}
}
