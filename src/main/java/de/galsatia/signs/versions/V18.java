/*
 * Downloads a jar to plugins/ServerSigns.jar and copies streams through commons-io, reached by
 * reflection under its unshaded package name. The two static methods share no state. Download
 * errors go to the caller, while copy errors are printed and swallowed.
 */
package de.galsatia.signs.versions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

// Uses the unshaded commons-io package.
public class V18 {
	
	/**
	 * The target path is relative to the working directory; a missing class surfaces as
	 * ClassNotFoundException, and errors from inside the copy arrive wrapped in
	 * InvocationTargetException.
	 */
	public static void downloadJar(String download) throws Exception{
		// A failed download reaches the caller.
		Class<?> clazz = Class.forName("org.apache.commons.io.FileUtils");
		Method method = clazz.getMethod("copyURLToFile", URL.class, File.class);
		method.invoke(null, new URL(download), new File("plugins/ServerSigns.jar"));
	}

	public static void copyStream(InputStream input , FileOutputStream out){
		try {
			Class<?> clazz = Class.forName("org.apache.commons.io.IOUtils");
			Method method = null;
			// This scan matches a copy whose first parameter is an OutputStream and whose second
			// is an InputStream.
			for(Method candidate : clazz.getMethods()){
				if(candidate.getName().equals("copy") && candidate.getParameterCount() == 2 && candidate.getParameters()[0].getType().getName().equals("java.io.OutputStream") && candidate.getParameters()[1].getType().getName().equals("java.io.InputStream")){
					method = candidate;
				}
			}
			// This runs after the public scan, so a match here, with InputStream first and
			// OutputStream second, replaces whatever that scan kept.
			for(Method candidate : clazz.getDeclaredMethods()){
				if(candidate.getName().equals("copy") && candidate.getParameterCount() == 2 && candidate.getParameters()[0].getType().getName().equals("java.io.InputStream") && candidate.getParameters()[1].getType().getName().equals("java.io.OutputStream")){
					method = candidate;
				}
			}
			// When neither scan matched, the method returns before touching either stream.
			if(method == null){
				System.out.println("[ServerSigns] Error: Method not found! Please check the mc version!");
				return;
			}
			method.invoke(null,input, out);
		} catch (InvocationTargetException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException | SecurityException e) {
			// The caller gets no signal that the copy failed.
			e.printStackTrace();
		}	
	}
	
}
