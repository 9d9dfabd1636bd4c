package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.RectangleFigure;
import CH.ifa.draw.framework.Figure;

import java.awt.Point;

/**
 * A rectangle in a flowchart, and the base of the other flowchart shapes. It carries the id of its
 * row in iminds_jflowchart_create; clones keep the id.
 */
public class RectangleFlowchartFigure extends GraphicalCompositeFigure {

	static final long serialVersionUID = 6098176631854387694L;

	// Size given to a shape made from one point, as a remote copy is (it only knows the anchor).
	private static final Point DEFAULT_SIZE = new Point(80, 50);

	protected int myId;

	public RectangleFlowchartFigure() {
		this(new RectangleFigure());
		myId = -1;
	}

	public RectangleFlowchartFigure(Figure newPresentationFigure) {
		super(newPresentationFigure);
	}

	public int getId() {
		return myId;
	}

	public void setId(int newId) {
		myId = newId;
	}

	public void displayBox(Point origin, Point corner) {
		if (origin.equals(corner)) {
			corner = new Point(origin.x + DEFAULT_SIZE.x, origin.y + DEFAULT_SIZE.y);
		}
		super.displayBox(origin, corner);
	}
}
