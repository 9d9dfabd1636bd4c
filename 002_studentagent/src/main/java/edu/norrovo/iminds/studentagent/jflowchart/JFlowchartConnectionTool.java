package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.figures.LineConnection;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.AbstractTool;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Connects two figures with a clone of the prototype line: press on one figure, drag and release on
 * another. The connection is recorded (565 single arrow, 570 double arrow) and gets the stored id.
 */
public class JFlowchartConnectionTool extends AbstractTool {

	private SolidSingleArrowLineConnection fPrototype;

	private JFlowchartRecord dbRecord;

	private SolidSingleArrowLineConnection fConnection;

	private Figure fStartFigure;

	private Point fStartPoint;

	public JFlowchartConnectionTool(DrawingEditor newDrawingEditor, SolidSingleArrowLineConnection prototype,
			JFlowchartRecord dbRecord) {
		super(newDrawingEditor);
		fPrototype = prototype;
		this.dbRecord = dbRecord;
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		fStartFigure = findFigure(x, y);
		if (fStartFigure != null) {
			fStartPoint = new Point(x, y);
			fConnection = (SolidSingleArrowLineConnection) fPrototype.clone();
			fConnection.connectStart(fStartFigure);
			fConnection.displayBox(fStartPoint, fStartPoint);
			view().add(fConnection);
		}
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
		if (fConnection != null) {
			fConnection.displayBox(fStartPoint, new Point(x, y));
			view().checkDamage();
		}
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		if (fConnection == null) {
			return;
		}
		Figure endFigure = findFigure(x, y);
		if (endFigure == null || endFigure == fStartFigure) {
			drawing().remove(fConnection);
		} else {
			Point endPoint = new Point(x, y);
			fConnection.displayBox(fStartPoint, endPoint);
			fConnection.connectEnd(endFigure);
			int connectionDisplayType = fPrototype instanceof SolidDoubleArrowLineConnection ? 570 : 565;
			fConnection.setId(dbRecord.recordConnectionCreateEvent(dbRecord.getFigureId(fStartFigure),
					dbRecord.getFigureId(endFigure), fConnection.getClass().toString(), fStartPoint, endPoint,
					connectionDisplayType));
		}
		fConnection = null;
		editor().toolDone();
	}

	/**
	 * Draws a connection made by a group member, without recording it. A null figure leaves that
	 * end at its point.
	 */
	public void createCollaboratedConnection(Point startPoint, Point endPoint, Figure startFigure,
			Figure endFigure) {
		SolidSingleArrowLineConnection connection = (SolidSingleArrowLineConnection) fPrototype.clone();
		connection.displayBox(startPoint, endPoint);
		connection.connectStart(startFigure);
		connection.connectEnd(endFigure);
		view().add(connection);
	}

	// the topmost figure under the point that is not a connection
	private Figure findFigure(int x, int y) {
		Figure found = null;
		FigureEnumeration figures = drawing().figures();
		while (figures.hasMoreElements()) {
			Figure figure = figures.nextFigure();
			if (!(figure instanceof LineConnection) && figure.containsPoint(x, y)) {
				found = figure;
			}
		}
		return found;
	}
}
