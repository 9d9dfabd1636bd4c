package edu.norrovo.iminds.studentagent.jex;

/**
 * Declares no members.
 */
class Jexmath {

} // class Jexmath
