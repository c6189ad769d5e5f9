/*
 * Holds a database file path and a debug flag, and builds a default path under the SD-card
 * database directory.
 */
package com.telritra.protecteyes.db;

import com.telritra.protecteyes.utils.SdCardUtil;

import java.io.File;

@SuppressWarnings("unused")
public class Config {
	private static final String DB_NAME = "Database";
	private static final String DB_NAME_EXTENSION = ".db";
	/**
	 * Joins to "Database.db".
	 */
	private static final String DB_NAME_FULL = DB_NAME + DB_NAME_EXTENSION;
	private String dbPathName;
	private boolean debug;

	public Config(String dbPathName) {
		this.dbPathName = dbPathName;
	}

	public Config(String dbPathName, boolean debug) {
		this.dbPathName = dbPathName;
		this.debug = debug;
	}

	public Config() {
	}

	public String getDbPathName() {
		return dbPathName;
	}

	public void setDbPathName(String dbPathName) {
		this.dbPathName = dbPathName;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * When SdCardUtil.getDBDir returns null, dbPathName stays null in the returned Config.
	 */
	public static Config getDefault() {
		Config config = new Config();
		File dbFile = SdCardUtil.getDBDir();
		if (dbFile != null) {
			config.dbPathName = dbFile.getAbsolutePath() + File.separator + DB_NAME_FULL;
		}
		return config;
	}
}
