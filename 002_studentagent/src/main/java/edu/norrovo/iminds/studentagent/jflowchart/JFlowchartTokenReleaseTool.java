/*
 * Tool whose mouse press asks the JFlowchartApplication to release the editing token; releasing
 * the button does nothing.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.standard.AbstractTool;

import java.awt.event.MouseEvent;

public class JFlowchartTokenReleaseTool extends AbstractTool {

    private JFlowchartRecord fRecord;
    private JFlowchartApplication flowchartApplication ;

    public JFlowchartTokenReleaseTool(DrawingEditor newDrawingEditor, JFlowchartRecord fRecord) {
        super(newDrawingEditor);
        // The editor must be a JFlowchartApplication, or this cast throws ClassCastException.
        this.flowchartApplication = (JFlowchartApplication)newDrawingEditor;
        this.fRecord = fRecord;
    }

	public void mouseDown(MouseEvent e, int x, int y)
    {
        System.out.println("Token release Button pressed");

        flowchartApplication.releaseToken();
	}

	/**
	 * Left empty so only the press triggers a release.
	 */
	public void mouseUp(MouseEvent e, int x, int y) {}
}
