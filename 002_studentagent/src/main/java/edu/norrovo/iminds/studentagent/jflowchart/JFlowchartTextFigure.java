package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.figures.TextFigure;

/**
 * A text in a flowchart with the id of its row in iminds_jflowchart_create; clones keep the id.
 */
public class JFlowchartTextFigure extends TextFigure {

	protected int myId = -1;

	public int getId() {
		return myId;
	}

	public void setId(int newId) {
		myId = newId;
	}
}
