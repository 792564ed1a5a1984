package com.ixrovio.version;

/**
 * Declares some constants as version information.
 */
public class Version {
	/** Version number as string */
	public static final String VERSIONNUMBER="0.15.13.5";
	/** Copyright information as string */
	public static final String COPYRIGHT="Copyright(c) Jane Doe, jane.doe@mail.example";
	/** last modification information as string */
	public static final String LASTMOD="2010/02/03";
	/** name information as string */
	public static final String NAME="EditorFramework";
	/** last editor information as string */
	public static final String LASTEDITOR="Jane Doe";
}
