package de.galsatia.signs.language;

import java.util.ArrayList;

public class Language {

	private String name;
	private ArrayList<String> translateName = new ArrayList<>();
	private ArrayList<String> translatet = new ArrayList<>();
	
	public Language(String name) { this.name = name; }
	
	public String getName() { return name; }

	public void add(String name, String text) {
		translateName.add(name);
		translatet.add(text);
	}
	
	public String get(String key) {
		
		for(int i = 0; i < translateName.size(); i++) {
			String t = translateName.get(i);
			if(key.equalsIgnoreCase(t)) return translatet.get(i);
		}
		
		return null;
	}
	
}
