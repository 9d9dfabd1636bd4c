/*
 * Declares two rendering callbacks: printing an equation, and showing one character.
 */
package edu.norrovo.iminds.studentagent.jex;

interface MathDisplay {
    void printEq( String string, DefaultContext defcon );
    void showChar( String p1, String p2, String p3, int p4, float p5, float p6, int p7, double p8, BoxMetrics p9, int p10 );

}
