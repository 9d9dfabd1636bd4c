package edu.norrovo.iminds.studentagent.jex;

/**
 * Pairs a selected box with a character index inside it.
 */
class Caret {
    public MathBox m; // selected box
    public int i;	     // index after character selected (-1: before 1st char)

} // class Caret
