package de.galsatia.signs.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Queries a server with the legacy server list ping and keeps the fields of its reply.
 */
public class ServerVisitor {
   private String ip;
   private int port;
   private Socket serverSocket;
   /**
    * The fields stay null until a successful connect, so the player getters return 0 before then,
    * and also for a field that the reply lacks.
    */
   private String[] serverData = new String[999];
   private boolean online;

   public ServerVisitor(String ip, int port) {
      this.ip = ip;
      this.port = port;
      this.serverSocket = new Socket();
   }

   public void connect(boolean update) {
      try {
         this.online = true;
         this.serverSocket = new Socket(this.ip, this.port);
         // A server that accepts but never answers ends the read below after 5 s.
         this.serverSocket.setSoTimeout(5000);
         InputStream in = this.serverSocket.getInputStream();
         OutputStream out = this.serverSocket.getOutputStream();
         // legacy server list ping
         out.write(254);
         StringBuffer data = new StringBuffer();

         int i;
         // The server closes the connection after replying, and that close ends this loop with -1.
         while((i = in.read()) != -1) {
             // Zero bytes are dropped, which turns the UTF-16 reply into single chars. 255 and low
             // control bytes belong to the packet framing.
             if(i != 0 && i > 16 && i != 255 && i != 23 && i != 24) {
                 data.append((char)i);
             }
         }

         // The reply splits on § into motd, online and max. For "Lobby§3§20" this gives online 3
         // and max 20.
         this.serverData = data.toString().split("§");
         if(update && !this.serverData[0].isEmpty()) {
             // Strips the first char of the motd. On update this happens for any motd that is not
             // empty; otherwise it only happens when the motd has at least two chars.
             this.serverData[0] = this.serverData[0].substring(1, this.serverData[0].length());
         } else if(this.serverData[0].length() >= 2) {
             this.serverData[0] = this.serverData[0].substring(1, this.serverData[0].length());
         }
      } catch (IOException e) {
         this.online = false;
      }

   }

   public void update() {
      if(this.serverSocket == null) {
         throw new NullPointerException("ServerSocket can't not be null");
      } else {
         try {
            this.serverSocket.close();
            this.serverSocket = new Socket();
            this.connect(true);
         } catch (IOException e) {
            this.online = false;
            e.printStackTrace();
         }

      }
   }
   
   public void close() {
	      if(this.serverSocket == null) {
	         throw new NullPointerException("ServerSocket can't not be null");
	      } else {
	         try {
	            this.serverSocket.close();
	            this.online = false;
	         } catch (IOException e) {
	            this.online = false;
	            e.printStackTrace();
	         }

	      }
	   }

   public int getOnlinePlayers() {
      // Integer.parseInt throws NumberFormatException if the field is not a plain number.
      return this.serverData.length < 2 || this.serverData[1] == null?0:Integer.parseInt(this.serverData[1]);
   }

   public int getMaxPlayers() {
      return this.serverData.length < 3 || this.serverData[2] == null?0:Integer.parseInt(this.serverData[2]);
   }

   public boolean isOnline() {
      return this.online;
   }
}
