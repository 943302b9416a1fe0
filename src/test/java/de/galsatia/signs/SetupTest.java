/*
 * Feeds the warp and bungee setup commands bad input and checks each reply. It then checks that
 * breaking a registered sign is cancelled and that breaking a new sign while two setups wait gives
 * an error and clears them. Quitting also drops a pending setup, so a later break just breaks the
 * block.
 */
package de.galsatia.signs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J4, J5, J7 and J8: the setups' mistakes, breaking registered signs, a setup dropped on quit. */
public class SetupTest {

	@Test
	public void warpSetupMistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "setwarpsign a b c 1", "join Bob world 0 64 0",
				"as Bob setwarpsign a b c 1", "as Alice setwarpsign Game2 BedWars lobby", "as Alice setwarpsign Game2 BedWars lobby two",
				"as Alice setwarpsign Game1 BedWars lobby 2", "as Alice setwarpsign Game2 BedWars lobby 2", "op Bob", "as Bob setwarpsign Game3 PvP lobby 4",
				"break Alice world 11 64 11", "break Alice world 10 64 10"));
		// The console is refused first, then come a player without op, too few arguments, a
		// non-number size and a name already taken.
		assertTrue(out, out.contains("[WarpSigns]Only a player can do that!"));
		assertTrue(out, out.contains("[Bob] [WarpSigns]You dont have permissions to do that!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Please use: /setwarpsign <Name> <Modi> <LobbyName> <MaxPlayers>"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]That is not a number!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]That name is in use already!"));
		// Only one warp setup can wait at a time across players, so the newly made op is turned
		// away while the Game2 setup is pending.
		assertTrue(out, out.contains("[Bob] [WarpSigns]Finish the other setup (/setwarpsign) first!"));
		// Breaking a block that is no sign is cancelled with a prompt, and breaking Game1's sign
		// is refused because it is already used.
		assertTrue(out, out.contains("[Alice] [WarpSigns]Break the sign you want to use!\nbreak cancelled"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]That sign is in use already!\nbreak cancelled"));
	}

	@Test
	public void bungeeSetupMistakes() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.START, "setbungeesign a 127.0.0.1 1 b c",
				"as Alice setbungeesign S2 127.0.0.1 25566 lobby2", "as Alice setbungeesign S2 127.0.0.300 25566 lobby2 Lobby",
				"as Alice setbungeesign S2 localhost port lobby2 Lobby", "as Alice setbungeesign S2 localhost 25566 lobby2 Lobby"));
		assertTrue(out, out.contains("[WarpSigns]Only a player can do that!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Please use: /setbungeesign <Name> <IP> <Port> <Modi> <ServerName>"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]That is not a valid IP address!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]That is not a number!"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]Break the sign you want to use!"));
	}

	@Test
	public void breakingARegisteredSignIsCancelledAndTwoWaitingSetupsAreReset() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.WARP_SIGN, "join Bob world 0 64 0", "break Bob world 10 64 10",
				"break Alice world 10 64 10", "as Alice setwarpsign Game2 BedWars lobby 2", "as Alice setbungeesign S2 127.0.0.1 25566 lobby2 Lobby",
				"setblock world 12 64 12 WALL_SIGN", "break Alice world 12 64 12", "break Alice world 12 64 12"));
		// The player without op sees the break cancelled after being teleported, while the op is
		// told how to remove the registered sign.
		assertTrue(out, out.contains("[Bob] teleported to world 0 64 0\nbreak cancelled"));
		assertTrue(out, out.contains("[Alice] [WarpSigns]This sign is registered: remove it with /sign signs remove <Name>!\nbreak cancelled"));
		// With a warp and a bungee setup both waiting, the new sign's break gives this error and
		// the block breaks; the second break also just breaks.
		assertTrue(out, out.contains("[Alice] [WarpSigns]Fatal Error: Try again\nblock broken\nblock broken"));
	}

	@Test
	public void quitDropsThePendingSetup() throws Exception {
		String out = new ConsoleRun().run(ConsoleRun.with(ConsoleRun.START, "setblock world 10 64 10 WALL_SIGN",
				"as Alice setwarpsign Game1 BedWars lobby 2", "quit Alice", "join Alice world 0 64 0", "break Alice world 10 64 10"));
		// After quit and rejoin the old setup is gone, so breaking the wall sign breaks it instead
		// of registering Game1.
		assertTrue(out, out.contains("[Alice] teleported to world 0 64 0\nblock broken"));
	}
}
