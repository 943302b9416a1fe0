/*
 * Fetches a JSON version document from VERSION_URL and acts on it: onCheck and isUpdate read its
 * version number, Install downloads the jar named by its download field and then reloads the
 * server, and getChange walks its keys. execute separately starts plugins/Updater.jar as its own
 * java process. getUrlContents is the shared fetch behind every network method here.
 */
package de.galsatia.signs.updater;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.galsatia.signs.utils.Utils;
import de.galsatia.signs.versions.V14;
import de.galsatia.signs.versions.V18;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Map;

import org.bukkit.Bukkit;

@Deprecated
public class OldUpdater {
	
	public static String VERSION_URL = "https://signs.example/version.json";
	
	/**
	 * Everything check throws, errors included, is logged here and never reaches the caller.
	 */
	public static void onCheck() {
		
		System.out.println("[ServerSigns Updater] Enabled!");

			try {
				try {
					check(VERSION_URL);
				} catch (Exception | Error e) {
					System.out.println("[ServerSigns Updater] ERROR:");
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * A fetch IOException is logged and ends the check; malformed JSON or a missing version field
	 * throws to onCheck.
	 */
	private static void check(String url) throws Exception {
		
		String content = null;
		try {			
			content = getUrlContents(url);			
		} catch (IOException e) {
			System.err.println("[ServerSigns Updater] Error in Updater class:");
			e.printStackTrace();
			return;
		}

		JsonObject json = new JsonParser().parse(content).getAsJsonObject();
		
		json.get("version").getAsDouble();
	}
	
	/**
	 * Only a fetch IOException is logged and returns; parse errors and interrupted sleeps
	 * propagate to the caller.
	 */
	public static void Install() throws Exception {
		String content = null;
		try {			
			content = getUrlContents(VERSION_URL);			
		} catch (IOException e) {
			System.err.println("[ServerSigns Updater] Error in Updater class:");
			e.printStackTrace();
			return;
		}
		JsonObject json = new JsonParser().parse(content).getAsJsonObject();
		System.out.println("[ServerSigns Updater] Install Update");
		Thread.sleep(20);
		
		String download = json.get("download").getAsString();
		
		// A failed download reaches the caller: no reload, and no installed update reported.
		if(Utils.is1_15Version() || Utils.is1_14Version()) V14.downloadJar(download);
		else V18.downloadJar(download);
		
		Thread.sleep(100);
		
		Bukkit.reload();
	}
	
	/**
	 * Returns at once when plugins/Updater.jar is absent; otherwise a new thread runs java -jar on
	 * it with plugins as working directory, and the caller neither waits for nor learns the
	 * child's exit.
	 */
	public static void execute() {
	     Path path = Paths.get("plugins/Updater.jar");
	        if (Files.notExists(path)) {
	        	System.out.println("[ServerSigns Updater] ERROR: Path not exist!");
	            return;
	        }     
	        final java.io.File file = new java.io.File("plugins/Updater.jar");
	        System.out.println(new java.io.File("plugins").getAbsolutePath()); 
	        System.out.println("cd /d " + new java.io.File("plugins").getAbsolutePath());
			new Thread(new Runnable() {
				@Override
				public void run() {
				               ProcessBuilder pb = new ProcessBuilder();
				               pb.command("java", "-jar", file.getAbsolutePath());
				               pb.directory(new java.io.File("plugins").getAbsoluteFile());
				               try {
				            	   pb.start();
				                } catch (IOException e) {
				    				e.printStackTrace();
				    			}
				            } 
				}).start(); 
	}
	
	/**
	 * Reads the body with the platform default charset and joins lines with '\n', e.g. lines 'a'
	 * and 'b' give a, newline, b; no separator is added while the result is still empty, so
	 * leading blank lines disappear.
	 */
	public static String getUrlContents(String theUrl) throws Exception
	{
	    URL url = new URL(theUrl);
	     
	    URLConnection urlConnection = url.openConnection();
	     
	    urlConnection.setRequestProperty("User-Agent", "ServerSign");
	    urlConnection.connect();
	     
	    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	     
	    String line;
	     
	    String s = "";
	     
	    while ((line = bufferedReader.readLine()) != null)
	    {
	        s = s + (s.equals("") ? "" : "\n") + line;
	    }
	     
	    bufferedReader.close();
	      
	    return s;
	}

	/**
	 * A fetch IOException gives false; a body without a version number throws.
	 */
	public static boolean isUpdate() throws Exception {
		String content = null;
		try {			
			content = getUrlContents(VERSION_URL);			
		} catch (IOException e) {
			System.err.println("[ServerSign Updater] Error in Updater class:");
			e.printStackTrace();
			return false;
		}
		JsonObject json = new JsonParser().parse(content).getAsJsonObject();

		json.get("version").getAsDouble();
		
		return false;
	}
	
	/**
	 * A failed fetch returns the empty list; keys containing 'V' have '+' replaced by spaces
	 * before splitting, e.g. 'V2+beta' gives 'V2' and 'beta'.
	 */
	public static ArrayList<String> getChange(boolean latest) throws Exception {
		String content = null;
		ArrayList<String> changes = new ArrayList<>();
		try {			
			content = getUrlContents(VERSION_URL);			
		} catch (IOException e) {
			System.err.println("[ServerSign Updater] Error in Updater class:");
			e.printStackTrace();
			return changes;
		}
		JsonObject json = new JsonParser().parse(content).getAsJsonObject();
		
		for(Map.Entry<String, JsonElement> s : json.entrySet()) {
			if(s.getKey().contains("V")) {
				String trim = s.getKey().replace("+", " ");
				String[] args = trim.split(" ");
			
			}
			
		}
		
		return changes;
	}
}
