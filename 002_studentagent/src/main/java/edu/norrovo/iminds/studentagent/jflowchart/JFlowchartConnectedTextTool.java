package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.DrawingEditor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/**
 * A click asks for a text and places it at the click; the text is recorded (and so announced) and
 * gets the stored id.
 */
public class JFlowchartConnectedTextTool extends JFlowchartCreationTool {

	private JFlowchartRecord dbRecord;

	public JFlowchartConnectedTextTool(DrawingEditor newDrawingEditor, JFlowchartTextFigure prototype,
			JFlowchartRecord dbRecord) {
		super(newDrawingEditor, prototype);
		this.dbRecord = dbRecord;
	}

	public void mouseDown(MouseEvent e, int x, int y) {
		String typedText = JOptionPane.showInputDialog((Component) editor(), "Text:");
		if (typedText != null && typedText.length() > 0) {
			Point insertionPoint = new Point(x, y);
			JFlowchartTextFigure textFigure = addTextFigure(insertionPoint, typedText);
			textFigure.setId(dbRecord.recordTextObjectCreationEvent(getPrototypeFigureType(),
					x + ", " + y, typedText, insertionPoint));
		}
	}

	public void mouseDrag(MouseEvent e, int x, int y) {
	}

	public void mouseUp(MouseEvent e, int x, int y) {
		editor().toolDone();
	}

	/**
	 * Draws a text made by a group member, without recording it.
	 */
	public void createCollaboratedTextFigure(String flowchartObjectType, Point insertionPoint,
			int flowchartObjectId, String typedText) {
		addTextFigure(insertionPoint, typedText).setId(flowchartObjectId);
		view().checkDamage();
	}

	private JFlowchartTextFigure addTextFigure(Point insertionPoint, String typedText) {
		JFlowchartTextFigure textFigure = (JFlowchartTextFigure) createFigure();
		textFigure.setText(typedText);
		textFigure.displayBox(insertionPoint, insertionPoint);
		view().add(textFigure);
		return textFigure;
	}
}
