/*
 * Two shared string constants, named for registration completion and a sent-token flag.
 */
package com.Jalnelin;

public class QuickstartPreferences {
	
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
