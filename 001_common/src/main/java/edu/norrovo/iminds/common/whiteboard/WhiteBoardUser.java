package edu.norrovo.iminds.common.whiteboard;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * One user's end of a whiteboard: the current drawing type, the area it draws in, and the text
 * connection to the whiteboard, which takes one command per line.
 */
public class WhiteBoardUser {

	/** 0 polyline, 1 line, 2 text, 3 circle, 4 erase, 500 process, 600 alt process, 700 decision. */
	public int drawtype;
	public Component drawingArea;
	private PrintWriter connection;

	public WhiteBoardUser(Writer connection, Component drawingArea) {
		this.connection = new PrintWriter(connection, true);
		this.drawingArea = drawingArea;
	}

	public void writeLine(String line) {
		connection.println(line);
	}

	/** Asks the whiteboard for the drawing token. */
	public void getToken() {
		writeLine("GETTOKEN");
	}

	public void freeToken() {
		writeLine("FREETOKEN");
	}
}
