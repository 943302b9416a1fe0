/*
 * Resolves player names to UUIDs and back through a profile web service, caching both directions
 * in static maps. Gson parses each answer into instances of this same class, whose two fields
 * carry the name and id. Either lookup fills both caches, and failures print a stack trace and
 * return null without caching anything.
 */
package de.galsatia.signs.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.mojang.util.UUIDTypeAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UUIDFetcher
{
 
  /**
   * The registered adapter turns the service's id string into a UUID.
   */
  private static Gson gson = new GsonBuilder().registerTypeAdapter(UUID.class, new UUIDTypeAdapter()).create();
  
  private static final String PROFILE_URL = "https://api.mojang.com/users/profiles/minecraft/%s?at=%d";
  private static final String NAME_HISTORY_URL = "https://api.mojang.com/user/profiles/%s/names";
  /**
   * Name keys are stored lowercase, and these maps are plain HashMaps that nothing here ever
   * clears.
   */
  private static Map<String, UUID> uuidCache = new HashMap<String, UUID>();
  private static Map<UUID, String> nameCache = new HashMap<UUID, String>();
  /**
   * The profile service names these fields "name" and "id" in its answers.
   */
  @SerializedName("name")
  private String profileName;
  @SerializedName("id")
  private UUID profileId;
  
  public static UUID fetchUuid(String playerName)
  {
    return fetchUuidAt(playerName, System.currentTimeMillis());
  }
  
  /**
   * A failed lookup yields the string "null" here, not a null reference.
   */
  public static String getUUID(String playerName) {
    return String.valueOf(fetchUuid(playerName));
  }
  
  public static UUID fetchUuidAt(String playerName, long timestamp)
  {
    // Lowercasing makes the cache case-insensitive, and a cache hit ignores the timestamp
    // entirely.
    playerName = playerName.toLowerCase();
    if (uuidCache.containsKey(playerName)) {
      return uuidCache.get(playerName);
    }
    try
    {
      // The service expects seconds, so 5500 ms becomes 5.
      HttpURLConnection connection = (HttpURLConnection)new URL(String.format(PROFILE_URL, playerName, timestamp / 1000L)).openConnection();
      connection.setReadTimeout(5000);
      
      UUIDFetcher data = gson.fromJson(new BufferedReader(new InputStreamReader(connection.getInputStream())), UUIDFetcher.class);
      
      uuidCache.put(playerName, data.profileId);
      nameCache.put(data.profileId, data.profileName);
      
      return data.profileId;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    return null;
  }
  
  public static String getName(String uuid) {
    // UUID.fromString runs outside any try, so a malformed string throws rather than returning
    // null.
    return fetchNameByUuid(UUID.fromString(uuid));
  }
  
  public static String fetchNameByUuid(UUID uuid) {
    if (nameCache.containsKey(uuid)) {
      return nameCache.get(uuid);
    }
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(String.format(NAME_HISTORY_URL, UUIDTypeAdapter.fromUUID(uuid))).openConnection();
      connection.setReadTimeout(5000);
      
      UUIDFetcher[] nameHistory = gson.fromJson(new BufferedReader(new InputStreamReader(connection.getInputStream())), UUIDFetcher[].class);
      
      // The last history entry is taken as the current name; an empty array throws inside the try
      // and ends in null.
      UUIDFetcher currentNameData = nameHistory[(nameHistory.length - 1)];
      
      // The lowercased key matches what fetchUuidAt looks up.
      uuidCache.put(currentNameData.profileName.toLowerCase(), uuid);
      nameCache.put(uuid, currentNameData.profileName);
      
      return currentNameData.profileName;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    return null;
  }
}
