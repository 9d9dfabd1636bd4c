package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.figures.ArrowTip;
import CH.ifa.draw.figures.LineConnection;

import java.awt.Color;

/**
 * A solid connection line with an arrow tip at its end, carrying the id of its row in
 * iminds_jflowchart_create.
 */
public class SolidSingleArrowLineConnection extends LineConnection {

	protected int myId;

	public SolidSingleArrowLineConnection() {
		ArrowTip endArrow = new ArrowTip(0.35, 20, 20);
		endArrow.setFillColor(Color.white);
		endArrow.setBorderColor(Color.black);
		setEndDecoration(endArrow);
		myId = -1;
	}

	public int getId() {
		return myId;
	}

	public void setId(int newId) {
		myId = newId;
	}
}
