/*
 * Stores one language's messages as parallel key and text lists, which stay index-aligned because
 * add appends to both.
 */
package de.galsatia.signs.language;

import java.util.ArrayList;

public class Language {

	private String name;
	private ArrayList<String> keys = new ArrayList<>();
	private ArrayList<String> texts = new ArrayList<>();
	
	public Language(String name) { this.name = name; }
	
	public String getName() { return name; }

	public void add(String name, String text) {
		keys.add(name);
		texts.add(text);
	}
	
	/**
	 * Case-insensitive scan in insertion order, so a repeated key returns its first text; a null
	 * key throws.
	 */
	public String get(String key) {
		
		for(int i = 0; i < keys.size(); i++) {
			String t = keys.get(i);
			if(key.equalsIgnoreCase(t)) return texts.get(i);
		}
		
		return null;
	}
	
}
