package edu.norrovo.iminds.studentagent.jex;

/**
 * Hooks between the editor and its host office window. Each window has exactly one Jex editor.
 */
interface Office {

    boolean queryExit();		// closing ?
    void grabEq();			// get MathType equation
    void setJex( Jex jex );		// set editor associated with this (one) window

    void installOffice();		// font preloading
    void installFonts();		//            (location)
    void installJavaFonts();		// install java font mapping

}
