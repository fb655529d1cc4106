/*
 * Holds one static in-memory buffer for build error output. Each getErrorStream call starts a
 * fresh buffer, so getErrorInfo returns only the text written since the latest call, or empty text
 * before any call.
 */
package com.fenlazo.framework.extcomponent.codegenerate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class BuildErrorPrinter {
	private static PrintStream printStream = null;
	private static ByteArrayOutputStream arrayOutputStream = null;
	
	public static PrintStream getErrorStream(){
		arrayOutputStream = new ByteArrayOutputStream();
		BuildErrorPrinter.printStream = new PrintStream(arrayOutputStream);
		return BuildErrorPrinter.printStream;
	}
	
	public static String getErrorInfo(){
		if(arrayOutputStream==null){
			arrayOutputStream = new ByteArrayOutputStream();
		}
		return arrayOutputStream.toString();
	}
}
