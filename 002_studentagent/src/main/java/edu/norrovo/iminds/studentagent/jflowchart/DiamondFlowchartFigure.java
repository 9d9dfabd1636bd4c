package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.contrib.DiamondFigure;
import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

import java.awt.Font;

/**
 * A diamond-shaped figure in a flowchart.
 */

public class DiamondFlowchartFigure extends RectangleFlowchartFigure {
	
	private Font attributeFont;

	private Font methodFont;
	
	private GraphicalCompositeFigure myAttributesFigure;
	
	private GraphicalCompositeFigure myMethodsFigure;
	
	private TextFigure componentNameFigure;
	
	
	/**
	 * Same value as in EllipseFlowchartFigure.
	 */
	static final long serialVersionUID = 6098176631854387694L;
	
	
	 /**
     * Creates the figure with a diamond presentation figure and an unassigned id.
     */
    public DiamondFlowchartFigure ()
    {
    	this(new DiamondFigure());
    	
    	// Runs after the superclass constructor, so -1 marks the id as unassigned until a creation
    	// tool sets it.
    	myId = -1;  
    	
    }
	
	
	
	public DiamondFlowchartFigure(Figure newPresentationFigure)
	{
		super(newPresentationFigure);
		
	}
	
	
	  /**
     * Initializes the figure through the superclass.
     */
	protected void initialize() {
		super.initialize();
	}
}
