package edu.norrovo.iminds.studentagent.jex;

/**
 * Formatting settings an equation is printed and laid out with.
 */
class DefaultContext {

} // class DefaultContext
