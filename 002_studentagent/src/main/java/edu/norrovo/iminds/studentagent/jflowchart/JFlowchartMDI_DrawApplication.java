package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.application.DrawApplication;
import CH.ifa.draw.standard.ToolButton;
import CH.ifa.draw.util.Record;

import java.awt.Component;

import javax.swing.JToolBar;

/**
 * The drawing application that the flowchart editor builds on: it keeps the event recorder that
 * the tools are handed and can switch every tool of the palette on or off.
 */
public class JFlowchartMDI_DrawApplication extends DrawApplication {

	protected Record eventRecorder;

	private JToolBar toolPalette;

	public JFlowchartMDI_DrawApplication(String title) {
		super(title);
	}

	public void setEventRecorder(Record eventRecorder) {
		this.eventRecorder = eventRecorder;
	}

	protected void createTools(JToolBar palette) {
		toolPalette = palette;
		super.createTools(palette);
	}

	public void setUsabilityOfTools(boolean usability) {
		for (Component component : toolPalette.getComponents()) {
			if (component instanceof ToolButton) {
				((ToolButton) component).tool().setEnabled(usability);
			}
		}
	}
}
