package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.figures.EllipseFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

import java.awt.Font;

/**
 * An ellipse-shaped figure in a flowchart.
 */

public class EllipseFlowchartFigure extends RectangleFlowchartFigure {
	
	private Font attributeFont;

	private Font methodFont;
	
	private GraphicalCompositeFigure myAttributesFigure;
	
	private GraphicalCompositeFigure myMethodsFigure;
	
	private TextFigure componentNameFigure;
	
	
	/**
	 * Same value as in DiamondFlowchartFigure.
	 */
	static final long serialVersionUID = 6098176631854387694L;
	
	
	 /**
     * Creates the figure with an ellipse presentation figure and an unassigned id.
     */
    public EllipseFlowchartFigure ()
    {
    	this(new EllipseFigure());
    	
    	// Runs after the superclass constructor, so -1 marks the id as unassigned until a creation
    	// tool sets it.
    	myId = -1;  
    	
    }
	
	
	
	public EllipseFlowchartFigure(Figure newPresentationFigure)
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
