package edu.norrovo.iminds.studentagent.jex;

/**
 * One box of a laid-out equation.
 */
class MathBox {

} // class MathBox
