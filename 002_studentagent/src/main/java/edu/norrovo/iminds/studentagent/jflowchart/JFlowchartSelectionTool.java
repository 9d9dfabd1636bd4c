/*
 * Presses, drags and releases share the pressed figure, press point and last point, so mouseDown
 * must run first. A press picks the figure under the point and sets the selection. Drags move
 * every selected figure step by step. A release away from the press point records one offset entry
 * per selected figure.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.util.Record;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Selects figures (shift adds to the selection) and drags the selection. A finished drag is
 * recorded and announced with one "id:dx:dy" entry per moved figure.
 */
public class JFlowchartSelectionTool extends AbstractTool {

	private Record eventRecorder;

	private Figure fPressedFigure;

	private Point fPressPoint;

	private Point fLastPoint;

	public JFlowchartSelectionTool(DrawingEditor newDrawingEditor, Record eventRecorder) {
		super(newDrawingEditor);
		this.eventRecorder = eventRecorder;
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		// The last figure containing the point wins, so the topmost one, connections included.
		fPressedFigure = null;
		FigureEnumeration figures = drawing().figures();
		while (figures.hasMoreElements()) {
			Figure figure = figures.nextFigure();
			if (figure.containsPoint(x, y)) {
				fPressedFigure = figure;
			}
		}
		// Pressing an already selected figure keeps the selection, so the whole selection is
		// dragged.
		if (fPressedFigure == null || !(e.isShiftDown() || view().isSelected(fPressedFigure))) {
			view().clearSelection();
		}
		if (fPressedFigure != null && !view().isSelected(fPressedFigure)) {
			view().addToSelection(fPressedFigure);
		}
		fPressPoint = new Point(x, y);
		fLastPoint = fPressPoint;
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
		if (fPressedFigure != null) {
			FigureEnumeration selected = view().selection();
			while (selected.hasMoreElements()) {
				// Moves by the step since the last event, e.g. press at (10,10), drags to (15,12)
				// then (20,20): (5,2), then (5,8).
				selected.nextFigure().moveBy(x - fLastPoint.x, y - fLastPoint.y);
			}
			fLastPoint = new Point(x, y);
			view().checkDamage();
		}
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		if (fPressedFigure != null && !fPressPoint.equals(new Point(x, y))) {
			JFlowchartRecord record = (JFlowchartRecord) eventRecorder;
			ArrayList movementHistory = new ArrayList();
			FigureEnumeration selected = view().selection();
			while (selected.hasMoreElements()) {
				// The offset is from the press point, so the example gives "id:10:10".
				movementHistory.add(record.getFigureId(selected.nextFigure()) + ":" + (x - fPressPoint.x) + ":"
						+ (y - fPressPoint.y));
			}
			record.recordObjectMoveEvent(record.getFigureId(fPressedFigure), movementHistory);
		}
		fPressedFigure = null;
		editor().toolDone();
	}
}
