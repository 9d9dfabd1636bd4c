package edu.norrovo.iminds.studentagent.jex;

/**
 * Link to the office program that hosts the editor windows.
 */
class Jexoo {
    public static boolean checkExit = false;	// set when a window closes: check the link again
    public static Object xd = null;		// the office desktop, null when not connected

    /**
     * No office program is reachable from here, so the link stays unset.
     */
    public static void connect() {
	xd = null;
    }

} // class Jexoo
