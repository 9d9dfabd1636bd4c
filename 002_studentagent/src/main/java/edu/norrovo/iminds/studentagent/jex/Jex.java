package edu.norrovo.iminds.studentagent.jex;

/**
 * The equation editor; one per office window.
 */
class Jex {
    public static int nWins = 0;	// number of open editor windows

} // class Jex
