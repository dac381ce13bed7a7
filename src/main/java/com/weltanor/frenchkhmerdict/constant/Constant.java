/*
 * Supplies the package name and the names of the download file, its folder and the decrypted
 * database under the app's private files directory, so that MainActivity, Utils and the tests all
 * build the same paths.
 */
package com.weltanor.frenchkhmerdict.constant;

import android.content.Context;

import java.io.File;

public class Constant {

	public static final String PACKAGE_NAME = "com.weltanor.frkhdict2";

	public static File getDir(Context context) {
		return context.getFilesDir();
	}

	// name of the downloaded file
	public static String fa3b2f1bbc1a3c400ee610e330215574b() {
		return "a3b2f1bbc1a3c400ee610e330215574b";
	}

	// folder of the downloaded file, where the database is decrypted too
	public static String fbe26cd86f5f1c2baacc6d2cf224a2565() {
		return "be26cd86f5f1c2baacc6d2cf224a2565";
	}

	// name of the decrypted database
	public static String ff6609534ce5cb5a3a47e5bdef5780c89() {
		return "f6609534ce5cb5a3a47e5bdef5780c89";
	}

	// folder that Utils.deleteOutputFiles cleans: the one the database is decrypted into
	public static String f6863436245044d0e2c85116f947893d1() {
		// Returns the same folder as fbe26cd86f5f1c2baacc6d2cf224a2565, so renaming that folder
		// also moves the one that gets cleaned.
		return fbe26cd86f5f1c2baacc6d2cf224a2565();
	}
}
